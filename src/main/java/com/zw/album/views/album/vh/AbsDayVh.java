/*
 * Base holder that keeps a typed view binding and uses its root view as the item view.
 */
package com.zw.album.views.album.vh;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public abstract class AbsDayVh<T extends ViewBinding> extends RecyclerView.ViewHolder {
    public T viewBinding;
    public int position;

    public AbsDayVh(T viewBinding) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;
    }
}
