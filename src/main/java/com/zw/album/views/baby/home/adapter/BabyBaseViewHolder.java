/*
 * Base for every row holder on the baby home screen: it keeps the binding, the last bound model
 * and the owning fragment, and forwards the item view's attach and detach callbacks to no-op hooks
 * that subclasses override to register and unregister with EventBus.
 */
package com.zw.album.views.baby.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zw.album.views.baby.home.BabyFragment;
import com.zw.album.views.baby.home.model.BabyBaseViewModel;

public abstract class BabyBaseViewHolder<VB extends ViewBinding, VM extends BabyBaseViewModel> extends RecyclerView.ViewHolder {
    public VB viewBinding;
    public VM viewModel;
    public BabyFragment fragment;

    public BabyBaseViewHolder(VB viewBinding) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;
        // Added once per holder, so the hooks fire on every attach and detach across recycling.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                BabyBaseViewHolder.this.onViewAttachedToWindow(v);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                BabyBaseViewHolder.this.onViewDetachedFromWindow(v);
            }
        });
    }

    /**
     * Subclasses call this first so viewModel is set before they read it.
     */
    public void setData(VM vm) {
        this.viewModel = vm;
    }

    public void onViewAttachedToWindow(View v) {}
    public void onViewDetachedFromWindow(View v) {}
}
