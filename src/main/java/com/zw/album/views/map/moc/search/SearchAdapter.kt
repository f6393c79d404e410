/*
 * Flattens a POI search result into one list of SearchVM rows and draws them with two row layouts.
 * setData rebuilds dataList. getItemViewType returns each row's SearchTYPE ordinal, and
 * onCreateViewHolder maps that to PoiVH or CityVH and hands over the matching click callback.
 * poiClick and cityClick should be set before holders are created, because each holder keeps the
 * value it got at creation.
 */
package com.zw.album.views.map.moc.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.poisearch.PoiResult
import com.zw.album.R

class SearchAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    val dataList:MutableList<SearchVM> = ArrayList()
    var poiClick:((vm:SearchVM)->Unit)? = null
    var cityClick:((vm:SearchVM)->Unit)? = null
    var keyword:String? = null
    /**
     * A null result leaves the list empty, which is how the activity clears it.
     */
    fun setData(result: PoiResult?, keyword:String?){
        dataList.clear()
        this.keyword = keyword
        if(null != result){
            // POIs come first, then suggested cities. With 3 POIs and 2 cities, rows 0–2 are POIs
            // and rows 3–4 are cities. Only city rows keep the keyword, for their description.
            result.pois?.forEach {
                val vm = SearchVM()
                vm.viewType = SearchTYPE.Poi
                vm.poi = it
                dataList.add(vm)
            }

            result.searchSuggestionCitys?.forEach {
                val vm = SearchVM()
                vm.viewType = SearchTYPE.City
                vm.city = it
                vm.keyword = keyword
                dataList.add(vm)
            }
        }

        notifyDataSetChanged()
    }
    override fun getItemViewType(position: Int): Int {
        return dataList[position].viewType.ordinal
    }

    /**
     * A Null view type, or any other value, falls through to a city row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == SearchTYPE.Poi.ordinal){
            val vh = PoiVH(LayoutInflater.from(parent.context).inflate(R.layout.search_item_poi, parent, false))
            vh.poiClick = poiClick
            vh
        }
        else if(viewType == SearchTYPE.City.ordinal){
            val vh = CityVH(LayoutInflater.from(parent.context).inflate(R.layout.search_item_city, parent, false))
            vh.cityClick = cityClick
            vh
        }
        else{
            val vh = CityVH(LayoutInflater.from(parent.context).inflate(R.layout.search_item_city, parent, false))
            vh.cityClick = cityClick
            vh
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is PoiVH){
            holder.setData(dataList[position])
        }
        else if(holder is CityVH){
            holder.setData(dataList[position])
        }
    }
}
