/*
 * Shows device media in a four-column grid in which section items span a full row, and keeps track
 * of which items are selected. onViewCreated must run its steps in order: read arguments, bind
 * views, create presenters, show loading and start album loading, then build the adapter, popup
 * window and floating-header scroll listener that later calls depend on. showAlbumList takes an
 * album cursor, picks the album at the presenter's current selection and asks MediaDataPresenter
 * to load its contents. refreshContentData installs a new model list and carries existing
 * selections over by equality. backFromBigpic rebuilds selection from each model's isBigSelected,
 * and isDestroyed reports the lifecycle state that onDestroy and onResume set.
 */
package com.normedex.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.normedex.album.config.BigPicBusinessType;
import com.normedex.album.config.CountMode;
import com.normedex.album.config.SourceMode;
import com.normedex.album.content.AlbumContentAdapter;
import com.normedex.album.content.AlbumDataPresenter;
import com.normedex.album.content.AlbumFloatScrollListener;
import com.normedex.album.content.AlbumsSpinnerPresenter;
import com.normedex.album.content.GridSpacingItemDecoration;
import com.normedex.album.content.MediaDataPresenter;
import com.normedex.album.internal.entity.Album;
import com.normedex.album.internal.entity.SelectionSpec;
import com.normedex.album.popup.DefaultPopupWindow;
import com.normedex.album.popup.IAlbumPopupWindow;
import com.normedex.album.utils.AlbumUtils;
import com.normedex.album.viewmodel.AbsAlbumViewModel;

import java.util.List;

/**
 * 相册内容页
 */
public class AlbumFragment extends Fragment {
    // 业务类型
    public static final String KEY_IN_BUSINESS_TYPE = "key_in_business_type";
    // 图片 or 视频 or 混合
    public static final String KEY_IN_SOURCE_MODE = "key_in_source_mode";
    // 选择个数
    public static final String KEY_IN_COUNT_MODE = "key_in_count_mode";
    // 最大数
    public static final String KEY_IN_MAX_COUNT = "key_in_max_count";

    // 每行列数
    public static final int MAX_COLUMN_COUNT = 4;

    // view
    private LinearLayout layoutAlbumSpinner;
    // 相册名称
    private TextView tvAlbumName;
    // 相册图标
    private ImageView imgAlbumArrow;
    // 容器
    protected FrameLayout frameLayoutContainer;

    // 列表
    public RecyclerView recyclerView;
    // 列表适配器
    public AlbumContentAdapter adapter;

    // 加载中
    public ViewGroup layoutLoading;
    // 没有内容
    public ViewGroup layoutNone;
    // 错误类型
    public ViewGroup layoutError;

    // presenter
    // 相册加载
    private AlbumDataPresenter albumDataPresenter;
    // 相册的视图 presenter
    private AlbumsSpinnerPresenter albumsSpinnerPresenter;
    // 相册内容数据
    private MediaDataPresenter mediaDataPresenter;

    // 业务类型
    private BigPicBusinessType businessType;
    // 相册的内容配置
    private SourceMode sourceMode;
    // 数量配置
    private CountMode countMode;
    // 最大数量
    private int maxCount;
    // 弹窗
    private IAlbumPopupWindow iPopupWindow;
    // 列表滚动监听
    private AlbumFloatScrollListener albumScrollListener;
    // 当前的相册
    public Album currentShowAlbum;

    // 读取传入参数
    public void getIntentParams() {
        // 业务没有配置的，默认全使用 默认配置
        if (getArguments() == null) {
            // With no arguments at all these defaults apply, and maxCount stays 0.
            sourceMode = SourceMode.PHOTO_AND_VIDEO;
            countMode = CountMode.NO_LIMIT;
            businessType = BigPicBusinessType.ForSelectMulti;
        }
        // 单独配置
        else {
            // 1.1 业务类型
            businessType = (BigPicBusinessType) getArguments().getSerializable(KEY_IN_BUSINESS_TYPE);
            // 1.2 业务配置 内容分类 视频 or 图片
            if (getArguments().getSerializable(KEY_IN_SOURCE_MODE) != null && getArguments().getSerializable(KEY_IN_COUNT_MODE) != null) {
                // Both modes must be present for either to be used; if one is missing, sourceMode
                // and countMode stay null and maxCount stays 0. Bundle.getInt returns 0 when
                // KEY_IN_MAX_COUNT is absent, which is the case for the arguments AlbumActivity
                // builds.
                sourceMode = (SourceMode) getArguments().getSerializable(KEY_IN_SOURCE_MODE);
                // 1.3 业务配置 选择类型
                countMode = (CountMode) getArguments().getSerializable(KEY_IN_COUNT_MODE);
                // 1.4 不使用默认的 maxCount
                maxCount = getArguments().getInt(KEY_IN_MAX_COUNT);
            }
        }
    }

    // 创建当前视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_time_album, container, false);
    }

    // 在根视图中查找任意类型的 view
    public <T extends View> T findView(int id) {
        // getView is non-null only after onCreateView has returned a view, so call this only from
        // onViewCreated onward.
        return getView().findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 第一步
        getIntentParams();
        // Finishes the host activity without setting a result here.
        findView(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取当前的 AlbumActivity 调用 finish 方法
                AlbumFragment.this.getActivity().finish();
            }
        });
        layoutAlbumSpinner = findView(R.id.layout_album_spinner);
        tvAlbumName = findView(R.id.tv_album_name);
        imgAlbumArrow = findView(R.id.img_album_arrow);
        // tvDone is declared at the end of the class; it has to be bound here, before
        // DefaultPopupWindow.init receives it.
        tvDone = findView(R.id.tv_done);
        frameLayoutContainer = findView(R.id.frame_container);

        recyclerView = findView(R.id.album_recycler_view);
        layoutLoading = findView(R.id.layout_loading);
        layoutNone = findView(R.id.layout_none);
        layoutError = findView(R.id.layout_error);

        // 使用网格类型
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), MAX_COLUMN_COUNT);
        // With four columns, a section item at position 0 returns 4 and fills its row, while the
        // next four media items return 1 each and share the following row. The adapter field is
        // read lazily here; it is assigned later in this method, before setAdapter triggers any
        // layout.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型 1 的项占满整行
                if (adapter.getItemViewType(position) == AbsAlbumViewModel.ITEM_VIEW_TYPE_SECTION) {
                    return MAX_COLUMN_COUNT;
                }
                // 其余的项占一列
                return 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        // 第二步 加载相册
        albumDataPresenter = new AlbumDataPresenter(this);
        albumsSpinnerPresenter = new AlbumsSpinnerPresenter(getContext());

        // 设置相册名称和 相册图标
        albumsSpinnerPresenter.setSelectedTextView(layoutAlbumSpinner, tvAlbumName, imgAlbumArrow);
        albumsSpinnerPresenter.setPopupAnchorView(findView(R.id.layout_title_bar));
        // 相册选择回调
        albumsSpinnerPresenter.setOnAlbumSelectListener(new AlbumsSpinnerPresenter.OnAlbumSelectListener() {
            @Override
            public void onAlbumSelect(Album album) {
                // 相册切换回调处理数据
                onAlbumSelected(album);
            }
        });
        // 加载相册数据
        showLoadingView();
        // The loading layout stays visible until showAlbumList or refreshContentData switches the
        // visibility.
        albumDataPresenter.loadAlbumData(sourceMode);

        // 第三步 加载列表
        mediaDataPresenter = new MediaDataPresenter(this);
        // 配置 adapter
        adapter = new AlbumContentAdapter(businessType)
                .setActivity(getActivity())
                .setFragment(this)
                .setLongClickEnable(true)
                .setCountMode(countMode)
                .setMaxCount(maxCount);

        // 设置 PopupWindow
        if (businessType == null) {
            // Each branch shown builds the same DefaultPopupWindow bound to this fragment, the
            // adapter and the done button; a business type outside these three leaves iPopupWindow
            // null.
            DefaultPopupWindow window = new DefaultPopupWindow();
            window.init(this, adapter, tvDone);
            iPopupWindow = window;
        } else if (businessType == BigPicBusinessType.ForSelectOne) {
            DefaultPopupWindow window = new DefaultPopupWindow();
            window.init(this, adapter, tvDone);
            iPopupWindow = window;
        } else if (businessType == BigPicBusinessType.ForSelectMulti) {
            DefaultPopupWindow window = new DefaultPopupWindow();
            window.init(this, adapter, tvDone);
            iPopupWindow = window;
        }
        adapter.setPopupWindow(iPopupWindow);
        // 每行间隔线
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(MAX_COLUMN_COUNT, 2, adapter));
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // 第四步 初始化悬浮头部布局
        LinearLayout decorationHeader = (LinearLayout) LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.asgard__album_list_item_decoration_header, recyclerView, false);
        // 添加到容器中 悬浮在列表之上
        frameLayoutContainer.addView(decorationHeader);

        // 滚动时更新悬浮头部
        albumScrollListener = new AlbumFloatScrollListener(decorationHeader, recyclerView, adapter, MAX_COLUMN_COUNT, businessType, countMode, maxCount);
        // 设置弹窗
        albumScrollListener.setPopupWindow(iPopupWindow);
        // 设置滚动监听
        recyclerView.addOnScrollListener(albumScrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag starts false, becomes true in onDestroy and is cleared again here.
        isDestroyed = false;
    }

    // 加载相册列表
    public void showAlbumList(Cursor data) {
        // 如果没有数据
        if (null == data || data.getCount() == 0) {
            // hideLoadingView and showContentView both hide layoutNone, so it has to be made
            // visible after them; the spinner and the media list are left untouched.
            hideLoadingView();
            // 就加载空的内容视图
            showContentView();
            layoutNone.setVisibility(View.VISIBLE);
            // 不做任何处理
            return;
        }
        // 将相册数据放入到 相册视图中
        albumsSpinnerPresenter.getAdapter().swapCursor(data);
        // 将游标移到当前选中的位置
        data.moveToPosition(albumDataPresenter.getCurrentSelection());
        // 相册列表展示的时候就需要指定选中的项目
        albumsSpinnerPresenter.setSelection(getContext(), albumDataPresenter.getCurrentSelection());
        // 从游标创建相册实体
        Album allAlbum = Album.valueOf(data);
        // 相册中有拍照
        if (allAlbum.isAll() && SelectionSpec.getInstance().capture) {
            // Album.valueOf reads the row at the cursor's current position, which is why
            // moveToPosition runs first, so allAlbum is whichever album is currently selected.
            // Only the all-media album gets the extra capture count, and only when SelectionSpec
            // enables capture.
            allAlbum.addCaptureCount();
        }
        // 加载选中相册的内容
        onAlbumSelected(allAlbum);
    }

    // 相册选择事件
    private void onAlbumSelected(Album album) {
        // 加载相册内容数据
        mediaDataPresenter.loadAlbumData(album, sourceMode, true);
        // 相册控件中选中这个相册
        albumsSpinnerPresenter.setSelectedAlbum(album);
    }

    // 销毁对象
    @Override
    public void onDestroy() {
        // Sets the flag, then tears down the scroll listener and both presenters; all three are
        // assigned in onViewCreated, so this relies on the view having been created.
        super.onDestroy();
        isDestroyed = true;
        albumScrollListener.onDestroy();
        albumDataPresenter.onDestroy();
        mediaDataPresenter.onDestroy();
    }

    /**
     * 是否已销毁
     **/
    private boolean isDestroyed;

    public boolean isDestroyed() {
        // True only between onDestroy and a following onResume.
        return isDestroyed;
    }

    /**
     * 显示加载中视图
     */
    public void showLoadingView() {
        // Only the loading layout stays visible; the list and the empty and error layouts are
        // hidden.
        recyclerView.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
        layoutNone.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
    }

    /**
     * 隐藏 loading 显示列表内容
     */
    public void showContentView() {
        // Leaves only the list visible; hideLoadingView below applies exactly the same four
        // visibility settings.
        recyclerView.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.GONE);
        layoutNone.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
    }

    /**
     * 隐藏 loading 显示列表内容
     */
    public void hideLoadingView() {
        recyclerView.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.GONE);
        layoutNone.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
    }

    /**
     * 刷新 界面展示的 数据
     */
    public void refreshContentData(Album album, List<AbsAlbumViewModel> viewModels) {
        // 当前的新选择的相册与旧的一致 就直接结束
        if (currentShowAlbum != null && album != null && AlbumUtils.equals(currentShowAlbum.mId, album.mId)) {
            // Reloading the album already shown is skipped when both ids match, and the current
            // view state is left as it is; if either album is null the refresh goes ahead.
            return;
        }

        hideLoadingView();
        // 已经选择的项目
        List<AbsAlbumViewModel> selectModels = adapter.getAllAlbumSelectedList();
        // 标记新数据中已选中的项目
        if (AlbumUtils.isNotEmpty(selectModels) && AlbumUtils.isNotEmpty(viewModels)) {
            // 比较数据
            for (int i = 0; i < viewModels.size(); i++) {
                // Marks each new model that equals any already-selected one, so selection carries
                // across albums. Models with no match keep their own isSelected. Cost is
                // viewModels.size() times selectModels.size() equals calls, for example 500 items
                // and 3 selections give 1500 comparisons.
                for (int j = 0; j < selectModels.size(); j++) {
                    if (viewModels.get(i).equals(selectModels.get(j))) {
                        viewModels.get(i).isSelected = true;
                    }
                }
            }
        }
        // 记录当前的值
        currentShowAlbum = album;
        // 展示列表页面
        showContentView();
        // 更新列表数据
        adapter.clearAndAppendDataList(viewModels);
        // 更新头部日期
        albumScrollListener.showHeaderDate();
        // 滚动到顶部
        recyclerView.getLayoutManager().scrollToPosition(0);
        // 刷新弹窗
        iPopupWindow.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from a screen started by this fragment is forwarded with its data to the
        // host activity, which then finishes; other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }

    /**
     * 从大图界面返回
     */
    public void backFromBigpic(Intent data) {
        // Empties the list that getAllAlbumSelectedList returns, then refills it in data order
        // from the models whose isBigSelected is true. For example, with ten items where items 2
        // and 7 are big-selected, items 2 and 7 are passed to putSelect in that order. Any
        // selection that is not in the current data list is dropped.
        adapter.getAllAlbumSelectedList().clear();
        List<AbsAlbumViewModel> list = adapter.getDataList();
        for (int i = 0; i < list.size(); i++) {
            AbsAlbumViewModel model = list.get(i);
            model.isSelected = model.isBigSelected;
            if (model.isSelected) {
                adapter.putSelect(model);
            }
        }
        // Any cell may have flipped its selection state, so all cells are rebound and the popup is
        // refreshed to match.
        adapter.notifyDataSetChanged();
        iPopupWindow.refresh();
    }

    /**
     * Done button bound in onViewCreated and handed to the popup window.
     */
    private TextView tvDone;
}
