/*
 * Binds the header row with the baby's avatar, nickname, gender icon and current age when a user
 * is logged in and the model has a baby relation; otherwise it resets each field to defaults and
 * drops the click handlers. Any of the three tappable areas opens the baby info screen for the
 * current relation. While attached it listens for baby info changes and logout, and both re-run
 * setData so the header follows them.
 */
package com.zw.album.views.baby.home.adapter;

import android.view.View;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zw.album.R;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.common.ZWHelper;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.databinding.BabyItemHeadBinding;
import com.zw.album.event.BabyInfoChangeEvent;
import com.zw.album.event.LogoutEvent;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.ViewUtils;
import com.zw.album.views.baby.home.model.BabyHeadViewModel;
import com.zw.album.views.baby.info.BabyInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabyHeadViewHolder extends BabyBaseViewHolder<BabyItemHeadBinding, BabyHeadViewModel> {
    public BabyHeadViewHolder(BabyItemHeadBinding viewBinding) {
        super(viewBinding);
        // Sets the spacer's height to the status bar height so the header content sits below the
        // status bar.
        ViewUtils.setViewWH(viewBinding.viewStatusBar,0, QMUIStatusBarHelper.getStatusbarHeight(viewBinding.getRoot().getContext()));
    }

    @Override
    public void setData(BabyHeadViewModel vm) {
        super.setData(vm);
        // Both conditions are needed; a model without a relation takes the default branch even
        // when logged in.
        if (UserProvider.getInst().isLogin() && vm.babyRelationVM != null) {
            // 头像、昵称、年龄、性别
            ImageLoadUtils.showCircle(vm.babyRelationVM.babyBean.avatar, this.viewBinding.imgAvatar, R.mipmap.user_default_avatar);
            this.viewBinding.tvNickName.setText(vm.babyRelationVM.babyBean.nickName);
            int icon = ZWHelper.getGenderIcon(vm.babyRelationVM.babyBean.gender);
            this.viewBinding.imgGender.setImageResource(icon);
            String age = ZWHelper.getTodayAge(vm.babyRelationVM.babyBean.birthday);
            this.viewBinding.tvAge.setText(age);
            this.viewBinding.imgAvatar.setOnClickListener(this.onClickListener);
            this.viewBinding.layoutInfo.setOnClickListener(this.onClickListener);
            this.viewBinding.layoutBabyInfo.setOnClickListener(this.onClickListener);
        } else {
            // Every field is reset because a recycled holder may still show an earlier baby;
            // resource 0 leaves the gender icon empty.
            this.viewBinding.imgAvatar.setImageResource(R.mipmap.user_default_avatar);
            this.viewBinding.tvNickName.setText("");
            this.viewBinding.imgGender.setImageResource(0);
            this.viewBinding.tvAge.setText("");
            // Without a relation the info screen has nothing to open, so the taps are removed.
            this.viewBinding.imgAvatar.setOnClickListener(null);
            this.viewBinding.layoutInfo.setOnClickListener(null);
            this.viewBinding.layoutBabyInfo.setOnClickListener(null);
        }
    }

    /**
     * Reads viewModel at click time, so it uses the relation from the latest bind or info-change
     * event.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BabyInfoActivity.launch(v.getContext(), viewModel.babyRelationVM);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyInfoChangeEvent event) {
        // Only an event for this row's babyId applies; the check reads the bound model's relation.
        if (!StringUtils.equals(event.vm.babyBean.babyId, this.viewModel.babyRelationVM.babyBean.babyId)) {
            return;
        }
        // The relation is swapped inside the shared model, so the adapter's list also carries the
        // new data.
        this.viewModel.babyRelationVM = event.vm;
        setData(this.viewModel);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        // After logout isLogin is false, so this rebind takes the default branch and clears the
        // header.
        setData(this.viewModel);
    }
}
