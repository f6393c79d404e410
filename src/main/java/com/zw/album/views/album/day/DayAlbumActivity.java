/*
 * Shows one day of a baby's album as a three-column grid of image and video records, followed by
 * full-width rows for likes, a comment title and each comment, plus a box for posting a comment on
 * that day. createIntent posts the baby view model as a sticky EventBus event, and initView picks
 * it up. initView must run before loadData, because loadData reads both that model and the
 * DayAlbumViewModel. loadData asks the DayAlbumViewModel for the first page, and its LiveData
 * results fill the adapter. Load-more requests from record cells append further records, and a
 * RecordDeleteEvent takes the matching record out of the grid.
 */
package com.zw.album.views.album.day;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.bean.AlbumRecordBean;
import com.zw.album.bean.CommentBean;
import com.zw.album.common.cons.SocialConst;
import com.zw.album.common.itemdecor.GridSpacingItemDecoration;
import com.zw.album.common.lang.Comparator2;
import com.zw.album.databinding.AlbumActivityBinding;
import com.zw.album.event.RecordDeleteEvent;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.SoftInputUtil;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.TipUtils;
import com.zw.album.utils.ToastUtils;
import com.zw.album.views.album.day.vm.DayAlbumViewModel;
import com.zw.album.views.album.day.vm.DayInitPageVM;
import com.zw.album.views.album.model.DayAlbumRecordVM;
import com.zw.album.views.album.model.DayAlbumVM;
import com.zw.album.views.album.viewdetail.AlbumRecordViewActivity;
import com.zw.album.views.baby.home.model.BabyAlbumViewModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 宝宝相册某一天
 */
public class DayAlbumActivity extends BaseZWActivity<AlbumActivityBinding> {

    /** 一行显示的条目数 */
    private final static int SPAN_COUNT = 3;
    /** 一天首次显示的条目数 */
    private final static int DAY_FIRST_PAGE_COUNT = 12;
    /** 一天每页显示的条目数 */
    private final static int DAY_PAGE_COUNT = 24;

    /**
     * Obtained through ViewModelProvider with this activity as owner, so it outlives a
     * configuration change while the activity instance is replaced.
     */
    private DayAlbumViewModel viewModel;
    /**
     * Set in initView and read by the title, the adapter, loadMore, loadData and clickSend.
     */
    private BabyAlbumViewModel babyAlbumViewModel;
    /**
     * Also read by the span lookup, so it has to exist before the grid lays out any item; it is
     * assigned before setAdapter.
     */
    private DayAlbumAdapter adapter;

    /**
     * EventBus keeps only the latest sticky event of a type, so a second call before the screen
     * reads the first replaces it. FLAG_ACTIVITY_NEW_TASK is added because Android requires it
     * when an activity is started from a context that is not an Activity.
     */
    public static Intent createIntent(Context context, BabyAlbumViewModel babyAlbumViewModel) {
        final Intent intent = new Intent(context, DayAlbumActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        EventBus.getDefault().postSticky(babyAlbumViewModel);
        return intent;
    }

    @Override
    public AlbumActivityBinding getViewBinding() {
        return AlbumActivityBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        // Reading and clearing in one step keeps a later screen from seeing this value. A screen
        // recreated after a configuration change takes the value its previous instance kept.
        babyAlbumViewModel = EventBus.getDefault().removeStickyEvent(BabyAlbumViewModel.class);
        if (babyAlbumViewModel == null) {
            babyAlbumViewModel = (BabyAlbumViewModel) getLastCustomNonConfigurationInstance();
        }
        // Restored after the process was killed, nothing is left to show: the screen closes.
        if (babyAlbumViewModel == null) {
            finish();
            return;
        }
        // Nickname and day are joined with no separator.
        String title = babyAlbumViewModel.babyRelationVM.babyBean.nickName + babyAlbumViewModel.day;

        viewBinding.titleBar.setTitle(title);
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);
        viewBinding.titleBar.showDividerLine();

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // Positions follow getAllDataList: records first, then the likes row, the comment title
        // and the comments. Records take one of three columns and the others a full row. So 7
        // records fill rows of 3, 3 and 1, and the likes row, being wider than the two free
        // columns, starts a new row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                final DayAlbumVM albumVM = adapter.getAllDataList().get(position);

                // 点赞、评论标题、评论条目占满一行
                if (albumVM.viewModelType == DayAlbumVM.VM_LIKE ||
                        albumVM.viewModelType == DayAlbumVM.VM_COMMENT_TITLE ||
                        albumVM.viewModelType == DayAlbumVM.VM_COMMENT) {
                    return SPAN_COUNT;
                }
                return 1;
            }
        });
        viewBinding.recyclerView.setLayoutManager(gridLayoutManager);

        final GridSpacingItemDecoration itemDecoration =
                new GridSpacingItemDecoration(this, SPAN_COUNT, 4);
        viewBinding.recyclerView.addItemDecoration(itemDecoration);

        adapter = new DayAlbumAdapter(babyAlbumViewModel);

        adapter.setDayItemClickListener(new DayItemClickListener() {
            @Override
            public void loadMore(DayAlbumRecordVM albumRecordVM) {
                // The clicked record's numeric id is sent as text with the request; the loading
                // shown here is hidden when loadMoreRecordData delivers the new records.
                final String babyId = babyAlbumViewModel.babyRelationVM.babyBean.babyId;
                final String day = babyAlbumViewModel.day;
                showLoading("加载中");
                viewModel.loadMoreRecord(babyId, day, albumRecordVM.recordBean.id+"");
            }

            @Override
            public void viewDetail(List<DayAlbumRecordVM> recordList, int position) {
                // The cell's own record list and index are passed on unchanged.
                AlbumRecordViewActivity.launch(recordList, position);
            }
        });

        viewBinding.recyclerView.setAdapter(adapter);

        viewBinding.tvSend.setOnClickListener(onClickListener);

        initViewModel();
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(DayAlbumViewModel.class);

        // Each observer is tied to this activity's lifecycle, so results arrive only while it is
        // started, and each one hides the loading shown before its request.
        viewModel.initPageErrorLiveData.observe(this, new Observer<ResponseThrowable>() {
            @Override
            public void onChanged(ResponseThrowable responseThrowable) {
                hideLoading();
                ToastUtils.show(responseThrowable.toString());
            }
        });

        viewModel.initPageVMLiveData.observe(this, new Observer<DayInitPageVM>() {
            @Override
            public void onChanged(DayInitPageVM dayInitPageVM) {
                hideLoading();
                // Replaces records and comments as a whole, unlike the load-more path, which
                // appends.
                adapter.setInitPageDataList(dayInitPageVM.initPageRecordList, dayInitPageVM.initPageCommentList);
            }
        });

        viewModel.loadMoreRecordData.observe(this, new Observer<List<DayAlbumRecordVM>>() {
            @Override
            public void onChanged(List<DayAlbumRecordVM> dayAlbumRecordList) {
                hideLoading();
                // New records go after the loaded ones, and the likes and comment rows move down
                // with them.
                adapter.addRecordTail(dayAlbumRecordList);
            }
        });
    }

    /**
     * Keeps the baby view model for the instance created after a configuration change, since the
     * sticky event it came with is already gone.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return babyAlbumViewModel;
    }

    @Override
    protected void loadData() {
        // Relies on initView having already set babyAlbumViewModel and viewModel, unless it closed
        // the screen.
        if (isFinishing()) {
            return;
        }
        String babyId = babyAlbumViewModel.babyRelationVM.babyBean.babyId;
        String day = babyAlbumViewModel.day;

        showLoading("加载中");
        viewModel.loadInitPageData(babyId, day);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only tvSend is given this listener, so other views never reach clickSend.
            if (v == viewBinding.tvSend) {
                clickSend();
            }
        }
    };

    /**
     * 发送评论
     */
    private void clickSend() {
        if (StringUtils.isEmpty(viewBinding.edtComment.getText())) {
            ToastUtils.show("请先输入评论内容");
            return;
        }

        // The comment targets the whole day rather than one record and carries the user id that
        // UserProvider holds.
        CommentBean commentBean = new CommentBean();
        commentBean.day = babyAlbumViewModel.day;
        commentBean.content = viewBinding.edtComment.getText().toString();
        commentBean.action_type = SocialConst.ActionType.ACTION_COMMENT;
        commentBean.target_type = SocialConst.TargetType.TARGET_TYPE_DAY;
        commentBean.baby_id = babyAlbumViewModel.babyRelationVM.babyBean.babyId;
        commentBean.user_id = UserProvider.getInst().getUserId();

        // The disposable is kept in disposableList from onSubscribe on, together with the one
        // TipUtils.showFail returns on failure.
        ApiHelper.request(AlbumNetWorkApi.getSocialService().createSocial(commentBean), new BaseObserver<BaseResponse<CommentBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposableList.add(d);
            }

            @Override
            public void onSuccess(BaseResponse<CommentBean> createSocialResultApiResponse) {
                hideLoading();
                ToastUtils.show(createSocialResultApiResponse.message);
                // The response can arrive after the screen is destroyed, so the input and keyboard
                // are touched only while it still exists.
                if (isNotDestroyed()) {
                    viewBinding.edtComment.setText("");
                    SoftInputUtil.hide(activity, viewBinding.edtComment);
                }
            }

            @Override
            public void onFailure(ResponseThrowable error) {
                hideLoading();
                disposableList.add(TipUtils.showFail(activity, error.toString()));
            }
        });
        // Shown right after the request is issued; both the success and failure callbacks hide it.
        showLoading("正在发送");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordDeleteEvent recordDeleteEvent) {
        // A record is matched by id only: the comparator yields zero when the ids are equal, so a
        // different object for the same record still matches.
        DayAlbumRecordVM findOne = CollectionUtils.findFirstByTarget(adapter.getRecordDataList(), recordDeleteEvent.recordBean, new Comparator2<DayAlbumRecordVM, AlbumRecordBean>() {
            @Override
            public int compare(DayAlbumRecordVM recordVM, AlbumRecordBean recordBean) {
                return recordVM.recordBean.id - recordBean.id;
            }
        });
        if (findOne != null) {
            // remove matches by id again and refreshes the whole grid.
            adapter.remove(findOne);
        } else {
            // When no loaded record matches, the list may already have lost it through the viewer
            // that shares it, or never held it, so the whole list is refreshed.
            adapter.notifyDataSetChanged();
        }
    }

}
