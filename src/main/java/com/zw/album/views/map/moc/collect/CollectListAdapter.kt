/*
 * Adapter for the saved-location list. setData replaces the contents of dataList and refreshes
 * every row. onCreateViewHolder copies the current click callbacks into each new CollectVH, which
 * ties the callbacks to each holder when it is created.
 */
package com.zw.album.views.map.moc.collect

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zw.album.bean.CollectBean
import com.zw.album.databinding.CollectItemViewBinding

class CollectListAdapter : RecyclerView.Adapter<CollectVH>() {

    val dataList = mutableListOf<CollectBean>()

    var clickItemFun: ((CollectBean) -> Unit)? = null

    var longClickItemFun: ((CollectBean) -> Unit)? = null

    /**
     * The beans are copied into dataList, so later changes to the caller's list object do not
     * change the rows.
     */
    fun setData(beanList: List<CollectBean>) {
        dataList.clear()
        dataList.addAll(beanList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectVH {
        val vb = CollectItemViewBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )
        // Callbacks are copied only at creation, so reassigning the adapter's fields later affects
        // only holders created after that.
        return CollectVH(vb).apply {
            clickItemFun = this@CollectListAdapter.clickItemFun
            longClickItemFun = this@CollectListAdapter.longClickItemFun
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: CollectVH, position: Int) {
        holder.setData(dataList[position])
    }

}
