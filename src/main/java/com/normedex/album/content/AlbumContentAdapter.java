/*
 * Album grid adapter that maps each model's itemViewType to a section header, photo or video UI
 * with a matching presenter, and keeps the list of selected models. The chained setters only store
 * configuration. createItemPresenter copies that configuration into each presenter as it is
 * created, so the setters must run before the RecyclerView creates holders; later changes reach
 * only holders created afterwards. Each presenter is handed this adapter, giving it access to the
 * selection list.
 */
package com.normedex.album.content;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.normedex.album.AlbumFragment;
import com.normedex.album.config.BigPicBusinessType;
import com.normedex.album.config.CountMode;
import com.normedex.album.content.item.presenter.AbsAlbumPresenter;
import com.normedex.album.content.item.presenter.BaseItemPresenter;
import com.normedex.album.content.item.presenter.RichPhotoPresenter;
import com.normedex.album.content.item.presenter.RichVideoPresenter;
import com.normedex.album.content.item.presenter.SectionHeaderPresenter;
import com.normedex.album.content.item.ui.BaseItemUI;
import com.normedex.album.content.item.ui.RichPhotoUI;
import com.normedex.album.content.item.ui.RichVideoUI;
import com.normedex.album.content.item.ui.SectionHeaderUI;
import com.normedex.album.popup.DefaultPopupWindow;
import com.normedex.album.popup.IAlbumPopupWindow;
import com.normedex.album.utils.AlbumUtils;
import com.normedex.album.viewmodel.AbsAlbumViewModel;

import java.util.LinkedList;
import java.util.List;

public class AlbumContentAdapter extends AlbumBaseRecycleAdapter<AbsAlbumViewModel> {

    protected FragmentActivity activity;
    protected AlbumFragment fragment;
    protected BigPicBusinessType businessType;
    protected boolean longClickEnable;
    protected boolean selectable;
    protected IAlbumPopupWindow iPopupWindow;
    protected CountMode countMode;
    protected int maxCount;

    /**
     * selectable defaults to true and the popup defaults to DefaultPopupWindow, while countMode
     * stays null and maxCount stays 0 until their setters are called.
     */
    public AlbumContentAdapter(BigPicBusinessType businessType) {
        super();
        this.selectable = true;
        this.iPopupWindow = new DefaultPopupWindow();
        this.businessType = businessType;

        // 每次新建adapter的时候，要去恢复初始状态。
        AbsAlbumPresenter.onlyOneMode = null;
    }

    /**
     * Holds selected models in the order they were added. putSelect appends without checking for
     * duplicates, unlike parseSelectCount, and removeSelect removes only the first equal entry.
     */
    private List<AbsAlbumViewModel> selectModelList = new LinkedList<AbsAlbumViewModel>();

    public int getSelectCount() {
        return selectModelList.size();
    }

    public void putSelect(AbsAlbumViewModel model) {
        selectModelList.add(model);
    }

    public void removeSelect(AbsAlbumViewModel model) {
        selectModelList.remove(model);
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it also changes
     * getSelectCount.
     */
    public List<AbsAlbumViewModel> getAllAlbumSelectedList() {
        return selectModelList;
    }

    /**
     * Brings the selection list in line with the isSelected flags of the given models. Selected
     * models not yet listed are added, deselected ones are removed, and models outside the given
     * list are left alone. For example, with [A] selected and a page of A (not selected) and B
     * (selected), A is removed, B is added and 1 is returned. A null or empty page returns the
     * current size unchanged.
     */
    public int parseSelectCount(List<AbsAlbumViewModel> cuttentDataList) {
        if (AlbumUtils.isEmpty(cuttentDataList)) {
            return selectModelList.size();
        }

        for (int i = 0; i < cuttentDataList.size(); i++) {
            if (cuttentDataList.get(i).isSelected) {
                //判断selectModelList中是否包含,避免重复添加同一个选中条目
                if (!selectModelList.contains(cuttentDataList.get(i))) {
                    selectModelList.add(cuttentDataList.get(i));
                }
            } else {
                if (selectModelList.contains(cuttentDataList.get(i))) {
                    selectModelList.remove(cuttentDataList.get(i));
                }
            }
        }
        return selectModelList.size();
    }

    public AlbumContentAdapter setActivity(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    public AlbumContentAdapter setFragment(AlbumFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public AlbumContentAdapter setLongClickEnable(boolean longClickEnable) {
        this.longClickEnable = longClickEnable;
        return this;
    }

    public AlbumContentAdapter setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public AlbumContentAdapter setPopupWindow(IAlbumPopupWindow popupWindow) {
        this.iPopupWindow = popupWindow;
        return this;
    }

    public AlbumContentAdapter setCountMode(CountMode countMode) {
        this.countMode = countMode;
        return this;
    }

    public AlbumContentAdapter setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        AbsAlbumViewModel viewModel = getItem(position);
        // A null entry reports type 0.
        return viewModel != null ? viewModel.itemViewType : 0;
    }

    @Override
    protected BaseItemUI createItemUI(ViewGroup parent, int itemViewType) {
        BaseItemUI rvItemUI = null;
        // A type matching none of the three cases leaves the UI null, and the base class then
        // fails when it calls getView on it.
        switch (itemViewType) {
            case AbsAlbumViewModel.ITEM_VIEW_TYPE_SECTION:
                rvItemUI = new SectionHeaderUI(parent);
                break;
            case AbsAlbumViewModel.ITEM_VIEW_TYPE_RICH_PHOTO:
                rvItemUI = new RichPhotoUI(parent);
                break;
            case AbsAlbumViewModel.ITEM_VIEW_TYPE_RICH_VIDEO:
                rvItemUI = new RichVideoUI(parent);
                break;
        }
        return rvItemUI;
    }

    @Override
    protected BaseItemPresenter createItemPresenter(BaseItemUI itemUI, int itemViewType) {
        AbsAlbumPresenter presenter = null;
        switch (itemViewType) {
            case AbsAlbumViewModel.ITEM_VIEW_TYPE_SECTION:
                // Each presenter gets this adapter so it can read and change the shared selection
                // state.
                presenter = new SectionHeaderPresenter((SectionHeaderUI) itemUI, this);
                break;
            case AbsAlbumViewModel.ITEM_VIEW_TYPE_RICH_PHOTO:
                presenter = new RichPhotoPresenter((RichPhotoUI) itemUI, this);
                break;
            case AbsAlbumViewModel.ITEM_VIEW_TYPE_RICH_VIDEO:
                presenter = new RichVideoPresenter((RichVideoUI) itemUI, this);
                break;
        }

        // Every presenter receives the configuration the adapter holds at this moment, including a
        // null countMode or a zero maxCount if those were never set.
        if (presenter != null && presenter instanceof AbsAlbumPresenter) {
            presenter.setActivity(activity);
            presenter.setFragment(fragment);
            presenter.setBigPicBusinessType(businessType);
            presenter.setLongClickEnable(longClickEnable);
            presenter.setSelectable(selectable);
            presenter.setPopupWindow(iPopupWindow);
            presenter.setCountMode(countMode);
            presenter.setMaxCount(maxCount);
        }

        return presenter;
    }
}
