/*
 * Shows one baby's invite code so the user can share it with relatives. launch hands the
 * BabyRelationVM to ActivityLaunchUtils, and initView reads it back as a sticky EventBus event and
 * removes it, so each value is consumed once. If no relation or no baby is found, the name and
 * code views keep their layout defaults.
 */
package com.zw.album.views.invite;

import android.content.Context;

import com.zw.album.base.BaseZWActivity;
import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.databinding.InviteActivityBinding;
import com.zw.album.utils.ActivityLaunchUtils;

import org.greenrobot.eventbus.EventBus;

public class InviteActivity extends BaseZWActivity<InviteActivityBinding> {

    private BabyRelationVM vm;

    public static void launch(Context context, BabyRelationVM vm){

        ActivityLaunchUtils.launch(context, InviteActivity.class, vm);
    }

    @Override
    public InviteActivityBinding getViewBinding() {
        return InviteActivityBinding.inflate(inflater);
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        viewBinding.titleBar.setTitle("邀请亲友");
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);

        vm = EventBus.getDefault().removeStickyEvent(BabyRelationVM.class);
        if (vm != null && vm.babyBean != null){
            // The title is the baby's nickname followed by a fixed suffix meaning "invite code".
            viewBinding.tvBabyName.setText(String.format("%s的邀请码", vm.babyBean.nickName));
            viewBinding.tvInviteCode.setText(vm.babyBean.inviteCode);
        }
    }
}
