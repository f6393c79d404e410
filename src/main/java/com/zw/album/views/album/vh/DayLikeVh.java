/*
 * Holder for the like row. Its icon and text follow daySimpleVM.hasLike. A tap flips that flag on
 * the bound object and rebinds, so the row updates at once.
 */
package com.zw.album.views.album.vh;

import android.view.View;

import com.zw.album.R;
import com.zw.album.databinding.DayItemLikeVhBinding;
import com.zw.album.views.album.model.DayAlbumLikeVM;

public class DayLikeVh extends AbsDayVh<DayItemLikeVhBinding> {

    public DayLikeVh(DayItemLikeVhBinding itemBinding) {
        super(itemBinding);
    }

    public DayAlbumLikeVM vm;

    public void setData(DayAlbumLikeVM vm) {
        this.vm = vm;
        if (vm.daySimpleVM.hasLike) {
            viewBinding.imgLike.setImageResource(R.mipmap.moment_icon_like);
            viewBinding.tvLike.setText("已喜欢");
        }else {
            viewBinding.imgLike.setImageResource(R.mipmap.moment_icon_unlike);
            viewBinding.tvLike.setText("喜欢");
        }
        // Set again on every bind, so the listener always acts on the item bound most recently.
        viewBinding.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doClickLike();
            }
        });
    }

    private void doClickLike() {
        // Changes the shared DaySimpleVM object itself, not a copy, so other code that holds the
        // same object sees the new value.
        vm.daySimpleVM.hasLike = !vm.daySimpleVM.hasLike;
        setData(vm);
    }
}
