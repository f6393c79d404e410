/*
 * One row of the saved-location list. setData stores the bean, shows its name and rebinds the
 * click and long-click listeners, which forward the bean to the callbacks the adapter copied in.
 */
package com.zw.album.views.map.moc.collect

import androidx.recyclerview.widget.RecyclerView

import com.zw.album.bean.CollectBean
import com.zw.album.databinding.CollectItemViewBinding

class CollectVH(binding: CollectItemViewBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set in setData and read by onItemClick and onItemLongClick.
     */
    lateinit var bean: CollectBean

    val vb: CollectItemViewBinding = binding

    var clickItemFun: ((CollectBean) -> Unit)? = null

    var longClickItemFun: ((CollectBean) -> Unit)? = null

    init {
        binding.root.setOnClickListener {
            onItemClick()
        }
    }

    fun setData(bean: CollectBean) {
        this.bean = bean
        vb.tvName.text = bean.collectName
        vb.root.setOnClickListener {
            onItemClick()
        }
        // Returning true consumes the long press, so no click event follows it.
        vb.root.setOnLongClickListener {
            onItemLongClick()
            true
        }
    }

    fun onItemClick() {
        clickItemFun?.invoke(bean)
    }

    fun onItemLongClick() {
        longClickItemFun?.invoke(bean)
    }

}
