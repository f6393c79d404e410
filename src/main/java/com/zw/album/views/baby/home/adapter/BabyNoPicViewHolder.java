/*
 * Binds the no-picture placeholder row, whose button sends a signed-out user to login, a user
 * without a baby to adding one, and otherwise asks the owning fragment to start album selection.
 */
package com.zw.album.views.baby.home.adapter;

import android.view.View;

import com.zw.album.app.provider.BabyProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.databinding.BabyItemNoPicBinding;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.ToastUtils;
import com.zw.album.views.account.LoginActivity;
import com.zw.album.views.baby.add.AddBabyActivity;
import com.zw.album.views.baby.home.model.BabyNoPicViewModel;

public class BabyNoPicViewHolder extends BabyBaseViewHolder<BabyItemNoPicBinding, BabyNoPicViewModel> {
    public BabyNoPicViewHolder(BabyItemNoPicBinding viewBinding) {
        super(viewBinding);
    }

    @Override
    public void setData(BabyNoPicViewModel viewModel) {
        super.setData(viewModel);
        this.viewBinding.tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserProvider.getInst().isLogin()) {
                    ActivityLaunchUtils.launch(v.getContext(), LoginActivity.class);
                    return;
                }
                if (BabyProvider.getInst().findTop() == null) {
                    ToastUtils.show("请先创建自己的宝宝");
                    ActivityLaunchUtils.launch(v.getContext(), AddBabyActivity.class);
                } else {
                    // Uses the fragment that BabyAdapter assigns when it creates the holder.
                    fragment.doSelectAlbum();
                }
            }
        });
    }
}
