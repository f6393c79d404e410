/*
 * Base for pager pages: it keeps the binding whose root becomes the item view, and setData stores
 * the bound record. The image and video holders call super.setData before loading their content.
 */
package com.zw.album.views.album.viewdetail.vh;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zw.album.views.album.model.DayAlbumRecordVM;

public abstract class AlbumItemViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {

    public VB viewBind;
    public DayAlbumRecordVM vm;

    public AlbumItemViewHolder(VB viewBinding) {
        super(viewBinding.getRoot());
        this.viewBind = viewBinding;
    }

    public void setData(DayAlbumRecordVM vm) {
        this.vm = vm;
    }
}
