/*
 * Shows the top baby's album as a list: a head row, an invite row, an optional no-picture row,
 * then one row per day. Days come from getAlbumPageList for the current user and top baby in pages
 * of six. The first-page load and pull refresh replace the whole list, and load more appends the
 * page after the last shown day. Every reply is checked against the baby that is top at that
 * moment. Bus events rebuild the list, except upload success, which patches rows in place. The
 * publish button leads through login, baby, permission and picker checks to queued uploads.
 */
package com.zw.album.views.baby.home;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.normedex.album.AlbumActivity;
import com.normedex.album.content.AlbumResultDataHolder;
import com.normedex.album.viewmodel.AbsAlbumViewModel;
import com.normedex.album.viewmodel.RichPhotoViewModel;
import com.normedex.album.viewmodel.RichVideoViewModel;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.provider.BabyProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.bean.vm.DaySimpleVM;
import com.zw.album.common.uploader.album.OssUploader;
import com.zw.album.databinding.BabyFragmentBinding;
import com.zw.album.event.BabyDeleteEvent;
import com.zw.album.event.BabyListChangeEvent;
import com.zw.album.event.BabyTopChangeEvent;
import com.zw.album.event.LoginEvent;
import com.zw.album.event.LogoutEvent;
import com.zw.album.event.UploadItemSuccessEvent;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.ToastUtils;
import com.zw.album.utils.ViewUtils;
import com.zw.album.views.account.LoginActivity;
import com.zw.album.views.baby.add.AddBabyActivity;
import com.zw.album.views.baby.home.adapter.BabyAdapter;
import com.zw.album.views.baby.home.drawer.BabyDrawerPresenter;
import com.zw.album.views.baby.home.model.BabyAlbumViewModel;
import com.zw.album.views.baby.home.model.BabyBaseViewModel;
import com.zw.album.views.baby.home.model.BabyHeadViewModel;
import com.zw.album.views.baby.home.model.BabyInviteViewModel;
import com.zw.album.views.baby.home.model.BabyNoPicViewModel;
import com.zw.album.views.home.HomeTabFragment;
import com.zw.album.views.home.StatusBarTextMode;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabyFragment extends HomeTabFragment<BabyFragmentBinding> {

    private BabyDrawerPresenter babyDrawerPresenter;
    /**
     * Holds the rows. First-page and refresh loads rebuild its list whole, loadMore appends to it,
     * and upload events patch it in place.
     */
    private BabyAdapter adapter;
    /**
     * Created in initView, where its constructor hooks the bar coloring to list scrolls. It is not
     * used afterwards here.
     */
    private BabyRecyclerHelper babyRecyclerHelper;

    /**
     * Starts with black bar text, which suits the uncolored bars shown while the list is at its
     * top. BabyRecyclerHelper switches the mode as the list scrolls.
     */
    @Override
    public StatusBarTextMode getDefaultBarMode() {
        return StatusBarTextMode.BLACK;
    }

    @Override
    public BabyFragmentBinding getViewBinding(ViewGroup container) {
        return BabyFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());

        // Both spacers take the status bar height so content starts below it. The main spacer is
        // given -1 as width and the drawer's spacer 0.
        ViewUtils.setViewWH(viewBinding.viewStatusBar, -1, QMUIStatusBarHelper.getStatusbarHeight(getContext()));
        ViewUtils.setViewWH(viewBinding.slideMenu.spaceStatusBar, 0, QMUIStatusBarHelper.getStatusbarHeight(getContext()));

        adapter = new BabyAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        viewBinding.recyclerView.setLayoutManager(linearLayoutManager);
        viewBinding.recyclerView.setAdapter(adapter);
        // The helper gets the same layout manager the list uses, because it reads the first row's
        // position and top from it.
        babyRecyclerHelper = new BabyRecyclerHelper(getActivity(), this, viewBinding,
                viewBinding.recyclerView, linearLayoutManager);

        // Pull-down reloads the first page, and pull-up fetches the page after the last shown day.
        viewBinding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pullRefresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadMore();
            }
        });

        viewBinding.imgPublish.setOnClickListener(onClickListener);
        viewBinding.layoutChangeBaby.setOnClickListener(onClickListener);
        // initFirstPageUI calls its refreshUI before every reload.
        babyDrawerPresenter = new BabyDrawerPresenter(getActivity(), viewBinding);
    }

    /**
     * The initial load is the same rebuild that the bus events below run.
     */
    @Override
    protected void loadData() {
        initFirstPageUI();
    }

    private List<BabyBaseViewModel> createFirstPageDefault() {
        List<BabyBaseViewModel> resultData = new ArrayList<>();
        BabyRelationVM babyRelationVM = BabyProvider.getInst().findTop();
        resultData.add(new BabyHeadViewModel(babyRelationVM));
        resultData.add(new BabyInviteViewModel(babyRelationVM));
        // The no-picture row is added only when logged out or with no top baby. With both present,
        // the page reply decides it. For example, logged out gives three rows: head, invite and
        // no-picture.
        if (!(UserProvider.getInst().isLogin() && babyRelationVM != null)) {
            resultData.add(new BabyNoPicViewModel(babyRelationVM));
        }
        return resultData;
    }

    private void initFirstPageUI() {
        babyDrawerPresenter.refreshUI();
        // The default rows are shown at once, so the header updates before any network reply, or
        // without one.
        adapter.setDataList(createFirstPageDefault());
        final BabyRelationVM babyRelationVM = BabyProvider.getInst().findTop();
        // Only a logged-in user with a top baby that has a babyBean triggers the request. If
        // babyBean is null, the list stays at the head and invite rows.
        if (UserProvider.getInst().isLogin() && babyRelationVM != null && babyRelationVM.babyBean != null) {
            String user = UserProvider.getInst().getCurrentUser().user.userId;
            String baby = babyRelationVM.babyBean == null ? "" : babyRelationVM.babyBean.babyId;
            String ascBefore = "";
            // Pages hold six days. An empty ascBefore is the cursor every first-page load sends,
            // while loadMore sends the last shown day.
            int limit = 6;
            ApiHelper.request(AlbumNetWorkApi.getRecordService().getAlbumPageList(user, baby, ascBefore, limit),
                    new BaseObserver<BaseResponse<List<DaySimpleVM>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Each subscription is added to the fragment's disposableList along
                            // with those of the other requests.
                            disposableList.add(d);
                        }

                        @Override
                        public void onSuccess(BaseResponse<List<DaySimpleVM>> response) {
                            BabyFragment.this.hideLoading();
                            // A reply for a baby that is no longer the top one is dropped; the
                            // load started by that change fills the list.
                            if (!isTopBaby(baby)) return;
                            // The default rows are built fresh rather than reused from before the
                            // request. The day rows, or a single no-picture row for an empty page,
                            // follow them.
                            List<BabyBaseViewModel> resultData = createFirstPageDefault();
                            List<BabyAlbumViewModel> albumModelList = AlbumModelConvert.convert(babyRelationVM, response.data);
                            if (CollectionUtils.isEmpty(albumModelList)) {
                                resultData.add(new BabyNoPicViewModel(babyRelationVM));
                            } else {
                                resultData.addAll(albumModelList);
                            }
                            adapter.setDataList(resultData);
                        }

                        @Override
                        public void onFailure(ResponseThrowable e) {
                            BabyFragment.this.hideLoading();
                            // On failure, the default rows set before the request stay and the
                            // error text is shown.
                            ToastUtils.show(e.toString());
                        }
                    });
            // The loading indicator is shown after the request is issued, and both callbacks hide
            // it.
            showLoading("加载中");
        }
    }

    /**
     * Sends the same first-page query as initFirstPageUI, but ends the refresh spinner rather than
     * the loading indicator. The current rows stay until the reply arrives.
     */
    private void pullRefresh() {
        final BabyRelationVM babyRelationVM = BabyProvider.getInst().findTop();
        // Without login, or without a top baby that has a babyBean, the spinner is closed at once
        // and the rows are left unchanged.
        if (!(UserProvider.getInst().isLogin() && babyRelationVM != null && babyRelationVM.babyBean != null)) {
            viewBinding.refreshLayout.finishRefreshing();
            return;
        }
        String user = UserProvider.getInst().getCurrentUser().user.userId;
        String baby = babyRelationVM.babyBean == null ? "" : babyRelationVM.babyBean.babyId;
        String ascBefore = "";
        int limit = 6;
        ApiHelper.request(AlbumNetWorkApi.getRecordService().getAlbumPageList(user, baby, ascBefore, limit),
                new BaseObserver<BaseResponse<List<DaySimpleVM>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposableList.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<DaySimpleVM>> response) {
                        // The spinner is ended before the top-baby check, so it also stops when
                        // the reply is dropped.
                        viewBinding.refreshLayout.finishRefreshing();
                        // A reply for a baby that is no longer the top one is dropped; the load
                        // started by that change fills the list.
                        if (!isTopBaby(baby)) return;
                        List<BabyBaseViewModel> resultData = createFirstPageDefault();
                        // The top baby is read again here and hides the captured value; it is the
                        // baby the data was fetched for.
                        BabyRelationVM babyRelationVM = BabyProvider.getInst().findTop();
                        // Emptiness is checked on the raw reply here, while initFirstPageUI checks
                        // the converted list. In both, an empty page gives a single no-picture
                        // row.
                        if (CollectionUtils.isEmpty(response.data)) {
                            resultData.add(new BabyNoPicViewModel(babyRelationVM));
                        } else {
                            resultData.addAll(AlbumModelConvert.convert(babyRelationVM, response.data));
                        }
                        adapter.setDataList(resultData);
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        viewBinding.refreshLayout.finishRefreshing();
                        ToastUtils.show(e.toString());
                    }
                });
    }

    private void loadMore() {
        final BabyRelationVM babyRelationVM = BabyProvider.getInst().findTop();
        if (!(UserProvider.getInst().isLogin() && babyRelationVM != null && babyRelationVM.babyBean != null)) {
            // The load-more spinner is closed at once when there is nothing to page, and the rows
            // stay as they are.
            viewBinding.refreshLayout.finishLoadmore();
            return;
        }
        String user = UserProvider.getInst().getCurrentUser().user.userId;
        String baby = babyRelationVM.babyBean == null ? "" : babyRelationVM.babyBean.babyId;
        String ascBefore = "";
        // The cursor is the day of the last row when that row is a day row. For example, rows
        // head, invite, day A, day B give ascBefore B. If the last row is anything else, ascBefore
        // stays empty, the same cursor the first-page loads send.
        BabyBaseViewModel last = CollectionUtils.last(adapter.getViewModelList());
        if (last instanceof BabyAlbumViewModel) {
            ascBefore = ((BabyAlbumViewModel) last).day;
        }
        int limit = 6;
        ApiHelper.request(AlbumNetWorkApi.getRecordService().getAlbumPageList(user, baby, ascBefore, limit),
                new BaseObserver<BaseResponse<List<DaySimpleVM>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposableList.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<DaySimpleVM>> response) {
                        // The load-more spinner is ended before any check, so it ends on every
                        // reply.
                        viewBinding.refreshLayout.finishLoadmore();
                        // A page for a baby that is no longer the top one is dropped.
                        if (!isTopBaby(baby)) return;
                        // An empty page leaves the rows unchanged and only shows a toast.
                        if (CollectionUtils.isEmpty(response.data)) {
                            ToastUtils.show("没有更多了");
                            return;
                        }
                        // Rows are appended with the babyRelationVM captured at the start, whose
                        // baby id isTopBaby has just matched.
                        adapter.addAlbumVMList(AlbumModelConvert.convert(babyRelationVM, response.data));
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        viewBinding.refreshLayout.finishLoadmore();
                        ToastUtils.show(e.toString());
                    }
                });
    }

    /**
     * Whether the baby is still the top one, so a reply fetched for it may fill the list.
     */
    private boolean isTopBaby(String babyId) {
        BabyRelationVM top = BabyProvider.getInst().findTop();
        // Returns false when there is no top baby or it has no babyBean, so every reply is dropped
        // in that state.
        return top != null && top.babyBean != null && StringUtils.equals(top.babyBean.babyId, babyId);
    }

    /**
     * Publish checks run in order: login first, then a top baby, then the album picker. A failing
     * step opens the screen that supplies what is missing and stops there.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == viewBinding.layoutChangeBaby) {
                viewBinding.babyDrawer.openDrawer(Gravity.START);
            } else if (v == viewBinding.imgPublish) {
                if (!UserProvider.getInst().isLogin()) {
                    ActivityLaunchUtils.launch(getContext(), LoginActivity.class);
                    return;
                }
                if (BabyProvider.getInst().findTop() == null) {
                    ToastUtils.show("请先创建自己的宝宝");
                    ActivityLaunchUtils.launch(getContext(), AddBabyActivity.class);
                    return;
                }
                doSelectAlbum();
            }
        }
    };

    /**
     * Asks for READ_EXTERNAL_STORAGE through RxPermissions. When it is granted, opens the
     * multi-select album picker; when it is refused, only shows a toast.
     */
    public void doSelectAlbum() {
        new RxPermissions(this).request("android.permission.READ_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Intent intent = AlbumActivity.createMulti(getActivity());
                    // Request code 100 is the one onActivityResult matches.
                    startActivityForResult(intent, 100);
                } else {
                    ToastUtils.show("未授予读取存储权限");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // The selection is read from AlbumResultDataHolder rather than from the Intent.
            // resultCode is not compared, so whatever the holder returns is queued.
            List<AbsAlbumViewModel> albumViewModelList = AlbumResultDataHolder.getInstance().getAndRemove();
            for (int i = 0; i < CollectionUtils.size(albumViewModelList); i++) {
                AbsAlbumViewModel itemViewModel = CollectionUtils.get(albumViewModelList, i);
                // Photos are queued as image, and videos as video with their duration. Other item
                // types are skipped.
                if (itemViewModel instanceof RichPhotoViewModel) {
                    String imagePath = ((RichPhotoViewModel) itemViewModel).richPhoto.item.path;
                    OssUploader.getInst().enqueue(imagePath, "image");
                } else if (itemViewModel instanceof RichVideoViewModel) {
                    String videoPath = ((RichVideoViewModel) itemViewModel).richVideo.item.path;
                    long duration = ((RichVideoViewModel) itemViewModel).richVideo.duration;
                    OssUploader.getInst().enqueue(videoPath, "video", duration);
                }
            }
        }
    }

    /**
     * Bus handlers run on the main thread, so they may touch the adapter and views. Each baby and
     * account event rebuilds the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event) {
        initFirstPageUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyListChangeEvent event) {
        initFirstPageUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyTopChangeEvent event) {
        initFirstPageUI();
        // The drawer is closed after the rebuild has been started.
        viewBinding.babyDrawer.closeDrawer(Gravity.START);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        initFirstPageUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        initFirstPageUI();
    }

    /**
     * Adds an uploaded record to the day row it belongs to, or to a new day row. A no-picture row
     * is dropped either way, since the list now has a picture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadItemSuccessEvent event) {
        List<BabyBaseViewModel> dataList = adapter.getViewModelList();
        int noPicIndex = -1;
        // noPicIndex keeps only a no-picture row seen before a matching day row, since the loop
        // returns at the match.
        for (int i = 0; i < CollectionUtils.size(dataList); i++) {
            BabyBaseViewModel viewModel = CollectionUtils.get(dataList, i);
            if (viewModel instanceof BabyNoPicViewModel) {
                noPicIndex = i;
            }
            if (viewModel instanceof BabyAlbumViewModel) {
                BabyAlbumViewModel babyAlbumViewModel = (BabyAlbumViewModel) viewModel;
                // Days are compared as strings.
                if (StringUtils.equals(babyAlbumViewModel.day, event.albumRecordBean.day)) {
                    // The index is tested with > 0, so a no-picture row at index 0 would not be
                    // removed. Removing it here moves later rows up by one, so i moves with them
                    // for notifyItemChanged below.
                    if (noPicIndex > 0) {
                        dataList.remove(noPicIndex);
                        adapter.notifyItemRemoved(noPicIndex);
                        // For example, with rows head, invite, no-picture, day X, the match is at
                        // i 3. Row 2 is removed, and i becomes 2, where day X now sits.
                        i--;
                    }
                    if (babyAlbumViewModel.recordList == null) {
                        babyAlbumViewModel.recordList = new ArrayList<>();
                    }
                    // The new record goes first in the day's list.
                    babyAlbumViewModel.recordList.add(0, event.albumRecordBean);
                    // Only the count for the record's kind is raised. A record that is neither
                    // image nor video changes no count.
                    if (event.albumRecordBean.isImage()) {
                        babyAlbumViewModel.daySimpleVM.imageCount++;
                    } else if (event.albumRecordBean.isVideo()) {
                        babyAlbumViewModel.daySimpleVM.videoCount++;
                    }
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
        // No day matched. Any no-picture row found above index 0 is removed before the new day row
        // is added.
        if (noPicIndex > 0) {
            dataList.remove(noPicIndex);
            adapter.notifyItemRemoved(noPicIndex);
        }
        // The new row is tied to the top baby as read at this moment.
        BabyRelationVM babyRelationVM = BabyProvider.getInst().findTop();
        BabyAlbumViewModel babyAlbumViewModel = new BabyAlbumViewModel(babyRelationVM, new ArrayList<>());
        babyAlbumViewModel.day = event.albumRecordBean.day;
        babyAlbumViewModel.recordList = new ArrayList<>();
        babyAlbumViewModel.recordList.add(event.albumRecordBean);
        babyAlbumViewModel.daySimpleVM = new DaySimpleVM(event.albumRecordBean.day);
        // daySimpleVM and the row share one record list. A later upload for this day, prepended in
        // the branch above, therefore shows in both.
        babyAlbumViewModel.daySimpleVM.albumRecordBeanList = babyAlbumViewModel.recordList;
        if (event.albumRecordBean.isImage()) {
            babyAlbumViewModel.daySimpleVM.imageCount++;
        } else if (event.albumRecordBean.isVideo()) {
            babyAlbumViewModel.daySimpleVM.videoCount++;
        }
        // adapter.addHead decides where the new day row goes.
        adapter.addHead(babyAlbumViewModel);
    }

}
