/*
 * Binds one POI row, showing its title and snippet. A tap passes the bound SearchVM to poiClick,
 * which the activity turns into a location result.
 */
package com.zw.album.views.map.moc.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItem
import com.zw.album.R

class PoiVH (itemView: View) : RecyclerView.ViewHolder(itemView){
    var vm: SearchVM? = null
    var poiClick:((vm:SearchVM)->Unit)? = null
    fun setData(vm:SearchVM?){
        this.vm = vm
        itemView.findViewById<TextView>(R.id.tv_poi_name).text = if(vm == null) null else vm.poi?.title
        itemView.findViewById<TextView>(R.id.tv_poi_address).text = if(vm == null) null else vm.poi?.snippet
        itemView.setOnClickListener {
            poiClick?.invoke(vm!!)
        }
    }
}
