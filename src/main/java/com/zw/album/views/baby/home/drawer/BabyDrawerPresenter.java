/*
 * Drives the side drawer of the baby screen, which lists the user's babies followed by one
 * trailing row that offers either login or adding a baby. Each time the drawer opens, refreshUI
 * rebuilds the adapter's list from BabyProvider, and the presenter keeps no other copy of the
 * data. Tapping a baby makes it the top baby in BabyProvider, posts a BabyTopChangeEvent on
 * EventBus, and then sends the choice to the server through save2Server. The adapter and both view
 * holders are static nested classes, so the binding and the adapter are passed in explicitly
 * wherever a holder needs to reach the drawer.
 */
package com.zw.album.views.baby.home.drawer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.zw.album.R;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.provider.BabyProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.common.DrawerListenerImpl;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.common.itemdecor.ListDividerDecoration;
import com.zw.album.databinding.BabyFragmentBinding;
import com.zw.album.databinding.BabySlideAddVhBinding;
import com.zw.album.databinding.BabySlideVhBinding;
import com.zw.album.event.BabyTopChangeEvent;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.LogUtils;
import com.zw.album.utils.ThreadUtils;
import com.zw.album.views.account.LoginActivity;
import com.zw.album.views.baby.add.AddBabyActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BabyDrawerPresenter {
    private Activity activity;
    private BabyFragmentBinding viewBinding;
    /**
     * Created once in the constructor; its list is filled only by refreshUI.
     */
    private BabyAdapter adapter;

    public BabyDrawerPresenter(Activity activity, BabyFragmentBinding viewBinding) {
        this.activity = activity;
        this.viewBinding = viewBinding;

        // The empty listener makes the drawer root clickable, so taps on blank parts of the menu
        // are consumed instead of reaching the views underneath.
        this.viewBinding.slideMenu.drawerRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不处理
            }
        });
        // Every opening of the drawer reloads the list, so the drawer shows the provider's state
        // at that moment; until the first opening the adapter holds no babies and shows only the
        // trailing row.
        viewBinding.babyDrawer.addDrawerListener(new DrawerListenerImpl() {
            @Override
            public void onDrawerOpened(View drawerView) {
                refreshUI();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }
        });
        viewBinding.slideMenu.babyRecycler.setLayoutManager(new LinearLayoutManager(viewBinding.getRoot().getContext()));
        adapter = new BabyAdapter(viewBinding);
        viewBinding.slideMenu.babyRecycler.setAdapter(adapter);
        viewBinding.slideMenu.babyRecycler.addItemDecoration(new ListDividerDecoration(viewBinding.getRoot().getContext()));
    }

    /**
     * Rebuilds the list from scratch: it is cleared first so repeated calls never duplicate rows,
     * then filled with every baby from BabyProvider only while logged in, so a logged-out user
     * sees just the trailing row. Rows follow the iteration order of the provider's map values.
     */
    public void refreshUI() {
        adapter.babyRelationVMList.clear();
        if (UserProvider.getInst().isLogin()) {
            for (BabyRelationVM vm : BabyProvider.getInst().getAll().values()) {
                adapter.babyRelationVMList.add(vm);
            }
        }

        //标记当前top
        if (BabyProvider.getInst().findTop() != null)
            BabyProvider.getInst().findTop().relationBean.setTop = true;

        // A full data-set change is signalled because the list is replaced wholesale; the top flag
        // set just above is what BabyVH reads to show the top icon.
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows one row per baby plus one extra final row. For example, with two babies getItemCount
     * is 3: positions 0 and 1 are babies and position 2 is the add/login row. With an empty list,
     * the single row at position 0 is that trailing row.
     */
    private static class BabyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private BabyFragmentBinding viewBinding;
        private static final int VIEW_TYPE_BABY = 1;
        private static final int VIEW_TYPE_ADD = 2;

        public BabyAdapter(BabyFragmentBinding viewBinding) {
            this.viewBinding = viewBinding;
        }

        /**
         * Used by AddBabyVH, which cannot reach the presenter's binding because the holder classes
         * are static.
         */
        public void closeDrawer() {
            viewBinding.babyDrawer.closeDrawer(GravityCompat.START);
        }

        private List<BabyRelationVM> babyRelationVMList = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {

            // The position just past the last baby is the trailing row; CollectionUtils.size is
            // used here and in getItemCount so both agree on the count.
            if (position == CollectionUtils.size(babyRelationVMList)) {
                return VIEW_TYPE_ADD;
            }
            return VIEW_TYPE_BABY;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder;
            // Any type other than VIEW_TYPE_BABY falls through to the trailing-row holder, which
            // receives the adapter so it can close the drawer.
            if (viewType == VIEW_TYPE_BABY) {
                BabySlideVhBinding slideVhBinding = BabySlideVhBinding.inflate(inflater, parent, false);
                holder = new BabyVH(slideVhBinding);
            } else {
                BabySlideAddVhBinding binding = BabySlideAddVhBinding.inflate(inflater, parent, false);
                holder = new AddBabyVH(this, binding);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the holder class rather than the view type; a baby row takes the item
            // at the same position, which exists because the trailing row is always last.
            if (holder instanceof BabyVH) {
                BabyVH babyVH = (BabyVH) holder;
                babyVH.setData(CollectionUtils.get(babyRelationVMList, position));
            } else if (holder instanceof AddBabyVH) {
                ((AddBabyVH) holder).setData();
            }
        }

        @Override
        public int getItemCount() {
            // The +1 is the trailing row, present even when the list is empty.
            return CollectionUtils.size(babyRelationVMList) + 1;
        }

    }

    /**
     * Row for one baby: avatar, nickname, and a top icon shown only when the relation's setTop
     * flag is true.
     */
    private static class BabyVH extends RecyclerView.ViewHolder {
        private BabyRelationVM vm;
        private BabySlideVhBinding viewBinding;

        public BabyVH(BabySlideVhBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
        }

        public void setData(BabyRelationVM vm) {
            this.vm = vm;
            // The default avatar resource is passed as the fallback image.
            ImageLoadUtils.showCircle(vm.babyBean.avatar, viewBinding.imgAvatar, R.mipmap.user_default_avatar);
            viewBinding.tvName.setText(vm.babyBean.nickName);

            if (vm.relationBean.setTop) {
                viewBinding.imgTop.setVisibility(View.VISIBLE);
            } else {
                viewBinding.imgTop.setVisibility(View.GONE);
            }

            // A new listener replaces the old one on every bind, so a recycled row always acts on
            // the baby it currently shows. The local top is set and the event posted before the
            // server call, and a server failure is only logged, which leaves the local choice in
            // place.
            viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置当前top
                    BabyProvider.getInst().setTop(vm);
                    //发送切换事件
                    EventBus.getDefault().post(new BabyTopChangeEvent());
                    //通知server
                    save2Server(vm);
                }
            });
        }
    }

    /**
     * Trailing row: while logged in it shows the add-baby button and otherwise the login button,
     * so exactly one of the two is visible.
     */
    private static class AddBabyVH extends RecyclerView.ViewHolder {
        private BabyAdapter adapter;
        private BabySlideAddVhBinding viewBinding;

        public AddBabyVH(BabyAdapter adapter, BabySlideAddVhBinding viewBinding) {
            super(viewBinding.getRoot());
            this.adapter = adapter;
            this.viewBinding = viewBinding;
        }

        public void setData() {
            if (UserProvider.getInst().isLogin()) {
                viewBinding.btnLogin.setVisibility(View.GONE);
                viewBinding.btnAddBaby.setVisibility(View.VISIBLE);
            } else {
                viewBinding.btnLogin.setVisibility(View.VISIBLE);
                viewBinding.btnAddBaby.setVisibility(View.GONE);
            }

            // After asking to start AddBabyActivity, it closes the drawer 300 ms later on the UI
            // thread rather than immediately.
            viewBinding.btnAddBaby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLaunchUtils.launch(v.getContext(), AddBabyActivity.class);
                    ThreadUtils.postUIDelay(300, new Runnable() {
                        @Override
                        public void run() {
                            adapter.closeDrawer();
                        }
                    });
                }
            });

            // Same pattern for the login screen: launch it, then close the drawer after 300 ms.
            viewBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLaunchUtils.launch(v.getContext(), LoginActivity.class);
                    ThreadUtils.postUIDelay(300, new Runnable() {
                        @Override
                        public void run() {
                            adapter.closeDrawer();
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends the selected baby's id to the server as the new top baby. Both the success message and
     * any failure are written only to the error log, and nothing is retried or rolled back.
     */
    private static void save2Server(BabyRelationVM vm) {
        ApiHelper.request(AlbumNetWorkApi.getBabyRelationService().setBabyTop(vm.babyBean.babyId), new BaseObserver<BaseResponse<Void>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(BaseResponse<Void> response) {
                LogUtils.e(response.message);
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                LogUtils.e(e.toString());
            }
        });
    }
}
