/*
 * Binds one suggested-city row. It shows the city name and a sentence naming that city and the
 * searched keyword. A tap passes the bound SearchVM to cityClick, if one is set.
 */
package com.zw.album.views.map.moc.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.SuggestionCity
import com.zw.album.R

class CityVH (itemView: View) : RecyclerView.ViewHolder(itemView){
    var vm: SearchVM? = null
    var cityClick:((vm:SearchVM)->Unit)? = null
    fun setData(vm:SearchVM?){
        this.vm = vm
        // The name is null when vm or its city is null. The description is one string joined from
        // the city name and the row's keyword.
        itemView.findViewById<TextView>(R.id.tv_city_name).text = if(vm == null) null else vm.city?.cityName
        itemView.findViewById<TextView>(R.id.tv_city_desc).text = "在" + (if(vm == null) null else vm.city?.cityName) + "内搜索“" + (if(vm == null) null else vm.keyword) + "”"
        itemView.setOnClickListener {
            cityClick?.invoke(vm!!)
        }
    }
}
