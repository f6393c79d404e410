/*
 * Holder for the empty fallback row the adapter uses for unknown or null view model types; it only
 * stores the model.
 */
package com.zw.album.views.baby.home.adapter;

import com.zw.album.databinding.BabyItemNullBinding;
import com.zw.album.views.baby.home.model.BabyNullViewModel;

public class BabyNullViewHolder extends BabyBaseViewHolder<BabyItemNullBinding, BabyNullViewModel> {
    public BabyNullViewHolder(BabyItemNullBinding viewBinding) {
        super(viewBinding);
    }

    @Override
    public void setData(BabyNullViewModel viewModel) {
        super.setData(viewModel);
    }
}
