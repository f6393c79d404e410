/*
 * Holder for the menu row; binding only stores the model through the base class, so the row shows
 * what its layout defines.
 */
package com.zw.album.views.baby.home.adapter;

import com.zw.album.databinding.BabyItemMenuBinding;
import com.zw.album.views.baby.home.model.BabyMenuViewModel;

public class BabyMenuViewHolder extends BabyBaseViewHolder<BabyItemMenuBinding, BabyMenuViewModel> {
    public BabyMenuViewHolder(BabyItemMenuBinding viewBinding) {
        super(viewBinding);
    }

    @Override
    public void setData(BabyMenuViewModel viewModel) {
        super.setData(viewModel);
    }
}
