/*
 * Shows the family members linked to one baby as a vertical list, with the baby's nickname in the
 * title. `launch` hands a BabyRelationVM to ActivityLaunchUtils, and `initView` reads it back as a
 * sticky EventBus event. It falls back to the object kept across a configuration change, and
 * closes the screen when neither exists. The activity and FamilyAdapter share that one vm, and
 * each row is filled from an entry of its familyList.
 */
package com.zw.album.views.baby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zw.album.R;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.bean.vm.FamilyVM;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.common.itemdecor.ListDividerDecoration;
import com.zw.album.databinding.BabyFamilyActivityBinding;
import com.zw.album.databinding.BabyFamilyItemBinding;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

public class BabyFamilyActivity extends BaseZWActivity<BabyFamilyActivityBinding> {

    /**
     * Created in initView only after a vm has been found, so it stays null when the screen
     * finishes early.
     */
    private FamilyAdapter adapter;
    /**
     * The same object is handed to the adapter and returned from
     * onRetainCustomNonConfigurationInstance.
     */
    private BabyRelationVM vm;

    /**
     * initView expects the vm passed here to come back as a sticky BabyRelationVM event.
     */
    public static void launch(Context context, BabyRelationVM vm) {
        ActivityLaunchUtils.launch(context, BabyFamilyActivity.class, vm);
    }

    @Override
    public BabyFamilyActivityBinding getViewBinding() {
        return BabyFamilyActivityBinding.inflate(inflater);
    }

    /**
     * Nothing is fetched; everything shown comes from the vm passed to launch.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        // Removing the sticky event consumes it, so it is read once; a screen recreated after a
        // configuration change takes the vm its previous instance kept.
        vm = EventBus.getDefault().removeStickyEvent(BabyRelationVM.class);
        if (vm == null) {
            vm = (BabyRelationVM) getLastCustomNonConfigurationInstance();
        }
        // Restored after the process was killed, nothing is left to show: the screen closes.
        if (vm == null) {
            finish();
            return;
        }
        // Reads vm.babyBean.nickName directly, so a vm without a babyBean would fail here.
        viewBinding.titleBar.setTitle(vm.babyBean.nickName + "的亲友");
        viewBinding.titleBar.showDividerLine();
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        viewBinding.recyclerView.addItemDecoration(new ListDividerDecoration(activity));

        // setVm runs before setAdapter, so the adapter already has its vm when the RecyclerView
        // first asks for the item count.
        adapter = new FamilyAdapter();
        adapter.setVm(vm);
        viewBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps the vm for the instance created after a configuration change, since the sticky event
     * it came with is already gone.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return vm;
    }

    private static class FamilyVH extends RecyclerView.ViewHolder {
        private BabyFamilyItemBinding vb;

        public FamilyVH(@NonNull BabyFamilyItemBinding vb) {
            super(vb.getRoot());
            this.vb = vb;

            vb.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * Fills one row from a family entry: a circular avatar with the default image as fallback,
         * the nickname and the relation text. The creator badge is set in both branches because
         * recycled holders keep the visibility of the row they showed before.
         */
        public void setData(FamilyVM vm) {
            ImageLoadUtils.showCircle(vm.userBean.avatar, vb.imgAvatar, R.mipmap.user_default_avatar);
            vb.tvNickName.setText(vm.userBean.getNickName());
            vb.tvRelation.setText(vm.relationBean.relation);
            if (vm.relationBean.isCreator) {
                vb.tvCreator.setVisibility(View.VISIBLE);
            } else {
                vb.tvCreator.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Keeps no copy of the list: the count and each position are read from vm.familyList at the
     * time the RecyclerView asks.
     */
    private static class FamilyAdapter extends RecyclerView.Adapter<FamilyVH> {
        private BabyRelationVM vm;

        public void setVm(BabyRelationVM vm) {
            this.vm = vm;
        }

        @NonNull
        @Override
        public FamilyVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToParent is false because the RecyclerView adds each row to itself.
            BabyFamilyItemBinding vb = BabyFamilyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FamilyVH(vb);
        }

        @Override
        public void onBindViewHolder(@NonNull FamilyVH holder, int position) {
            holder.setData(CollectionUtils.get(vm.familyList, position));
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(vm.familyList);
        }
    }


}
