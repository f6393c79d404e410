/*
 * Shows album records as full-screen horizontal pages starting at a chosen one, with a page
 * counter and a menu to delete the current record. launch stores the list and start position in
 * AlbumViewDataHolder, and initView reads them back into an AlbumItemViewAdapter. A delete sends
 * the record id to the server. On success a sticky RecordDeleteEvent carries the record and its
 * index, and onEvent removes the matching item from the adapter and refreshes the counter. The
 * counter reads the adapter's list, so any change to that list must be followed by refreshIndexUI.
 */
package com.zw.album.views.album.viewdetail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.qmuiteam.qmui.arch.SwipeBackLayout;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.zw.album.R;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.ZWApplication;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.bean.AlbumRecordBean;
import com.zw.album.common.lang.Comparator2;
import com.zw.album.databinding.AlbumRecordViewActivityBinding;
import com.zw.album.event.RecordDeleteEvent;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.ToastUtils;
import com.zw.album.utils.ViewUtils;
import com.zw.album.views.album.model.DayAlbumRecordVM;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumRecordViewActivity extends BaseZWActivity<AlbumRecordViewActivityBinding> {

    private AlbumItemViewAdapter adapter;
    /**
     * Only the menu button is routed here; the back button uses onBackClickListener instead.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == viewBinding.imgMenu) {
                showMoreMenu();
            }
        }
    };

    /**
     * The list and start index travel through the shared AlbumViewDataHolder rather than the
     * Intent. The list is therefore passed by reference, and a later call overwrites the earlier
     * values. The intent is built on the application context.
     */
    public static void launch(List<DayAlbumRecordVM> dataList, int position) {
        AlbumViewDataHolder.getInst().setData(dataList, position);
        Intent intent = new Intent(ZWApplication.getInstance(), AlbumRecordViewActivity.class);
        ActivityLaunchUtils.launch(intent);
    }

    @Override
    public AlbumRecordViewActivityBinding getViewBinding() {
        return AlbumRecordViewActivityBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);

        // 状态栏
        ViewUtils.setViewWH(viewBinding.statusView, ViewGroup.LayoutParams.MATCH_PARENT
                , QMUIStatusBarHelper.getStatusbarHeight(this));

        // 返回、更多
        viewBinding.imgBack.setOnClickListener(onBackClickListener);
        viewBinding.imgMenu.setOnClickListener(onClickListener);

        adapter = new AlbumItemViewAdapter();
        viewBinding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewBinding.viewPager.setAdapter(adapter);
        viewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                refreshIndexUI(position);

            }
        });
        // The adapter keeps the holder's list itself, so its removals also change that list.
        adapter.setDataList(AlbumViewDataHolder.getInst().dataList);
        // The jump has no animation. Position 0 is already the first page, so only later positions
        // need a move.
        if (AlbumViewDataHolder.getInst().position > 0) {
            viewBinding.viewPager.setCurrentItem(AlbumViewDataHolder.getInst().position, false);
        }
        // The counter is set here from the stored position as well, not only through
        // onPageSelected.
        refreshIndexUI(AlbumViewDataHolder.getInst().position);
    }

    /**
     * The counter is 1-based over the adapter's list: position 2 of 10 records reads 3/10. An
     * empty list reads 0/0 whatever the position.
     */
    private void refreshIndexUI(int position) {
        if (CollectionUtils.size(adapter.getDataList()) == 0) {
            this.viewBinding.tvIndex.setText("0/0");
            return;
        }
        String text = (position + 1) + "/" + CollectionUtils.size(adapter.getDataList());
        this.viewBinding.tvIndex.setText(text);
    }

    /**
     * Shows a quick-action popup anchored to the menu button with a single delete action. Choosing
     * it dismisses the popup before the delete starts.
     */
    private void showMoreMenu() {
        QMUIPopups.quickAction(activity, QMUIDisplayHelper.dp2px(activity, 56),
                QMUIDisplayHelper.dp2px(activity, 56))
                .shadow(true)
                .skinManager(QMUISkinManager.defaultInstance(activity))
                .edgeProtection(QMUIDisplayHelper.dp2px(activity, 20))
                .arrow(false)
                .addAction(
                        new QMUIQuickAction.Action()
                                .icon(R.mipmap.ic_upload_delete)
                                .text("删除")
                                .onClick(new QMUIQuickAction.OnClickListener() {
                                    @Override
                                    public void onClick(QMUIQuickAction quickAction, QMUIQuickAction.Action action, int pos) {
                                        quickAction.dismiss();
                                        doDelete();
                                    }
                                })
                ).show(viewBinding.imgMenu);

    }

    private void doDelete() {
        // The page showing when the action is chosen is the one deleted.
        int position = this.viewBinding.viewPager.getCurrentItem();
        // With every record already deleted there is no page, and nothing to delete.
        DayAlbumRecordVM vm = CollectionUtils.get(adapter.getDataList(), position);
        if (vm == null) {
            return;
        }
        // The id is sent to the server as a string.
        int id = vm.recordBean.id;
        ApiHelper.request(AlbumNetWorkApi.getRecordService()
                .deleteAlbum(id + ""), new BaseObserver<BaseResponse<Void>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is kept in the activity's disposable list.
                disposableList.add(d);
            }

            @Override
            public void onSuccess(BaseResponse<Void> response) {
                hideLoading();
                ToastUtils.show(response.message);

                // The index is looked up again at success time, matching by id. The comparator
                // gives 0 only for equal ids, for example 7 - 7.
                int index = CollectionUtils.findIndexByTarget(adapter.getDataList(), vm.recordBean,
                        new Comparator2<DayAlbumRecordVM, AlbumRecordBean>() {
                            @Override
                            public int compare(DayAlbumRecordVM target, AlbumRecordBean source) {
                                return target.recordBean.id - source.id;
                            }
                        });

                RecordDeleteEvent event = new RecordDeleteEvent(vm.recordBean, index);
                // A sticky post also keeps the event for subscribers that register later. onEvent
                // below handles this event type.
                EventBus.getDefault().postSticky(event);
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                hideLoading();
                ToastUtils.show(e.toString());
            }
        });
        // The loading indicator starts after the request is issued, and both callbacks hide it.
        showLoading("正在删除");
    }


    /**
     * Runs on the main thread. It finds the record in the adapter's list by id and removes it
     * through adapter.remove. If nothing matches, it only calls notifyItemRemoved at the posted
     * index. The counter is then recomputed from the current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordDeleteEvent event) {
        DayAlbumRecordVM vm = CollectionUtils.findFirstByTarget(adapter.getDataList(),
                event.recordBean,
                new Comparator2<DayAlbumRecordVM, AlbumRecordBean>() {
                    @Override
                    public int compare(DayAlbumRecordVM dayAlbumRecordVM, AlbumRecordBean bean) {
                        return dayAlbumRecordVM.recordBean.id - bean.id;
                    }
                });
        if (vm != null) {
            adapter.remove(vm);
        } else {
            adapter.notifyItemRemoved(event.delIndex);
        }
        refreshIndexUI(viewBinding.viewPager.getCurrentItem());
    }

    /**
     * Nothing is loaded here because the records arrive through AlbumViewDataHolder in initView.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected boolean translucentFull() {
        return true;
    }

    /**
     * Returns 0 for every drag, whatever its velocity or offsets.
     */
    @Override
    protected int getDragDirection(SwipeBackLayout swipeBackLayout, SwipeBackLayout.ViewMoveAction viewMoveAction, float xvel, float yvel, float xoff, float yoff, float dragOffset) {
        return 0;
    }
}
