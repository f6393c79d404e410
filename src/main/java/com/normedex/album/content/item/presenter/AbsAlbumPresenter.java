/*
 * Base class for the album row presenters. It holds the selection and display settings that the
 * adapter supplies through setters after construction: the count mode and limit, whether rows are
 * selectable, whether long press is enabled, the popup, the big picture type, and the hosting
 * activity and fragment. Subclasses read these fields inside their click handlers, so a setting
 * takes effect on the next click. The static onlyOneMode field is shared by every presenter
 * instance and records the single chosen model in ONLY_ONE mode.
 */
package com.normedex.album.content.item.presenter;

import androidx.fragment.app.FragmentActivity;

import com.normedex.album.AlbumFragment;
import com.normedex.album.config.BigPicBusinessType;
import com.normedex.album.config.CountMode;
import com.normedex.album.content.AlbumContentAdapter;
import com.normedex.album.content.item.ui.AbsAlbumBaseUI;
import com.normedex.album.popup.DefaultPopupWindow;
import com.normedex.album.popup.IAlbumPopupWindow;
import com.normedex.album.viewmodel.AbsAlbumViewModel;

public abstract class AbsAlbumPresenter<UI extends AbsAlbumBaseUI,VM extends com.normedex.album.viewmodel.AbsAlbumViewModel> extends BaseItemPresenter<UI,VM> {

    protected boolean longClickEnable;
    protected CountMode countMode;
    protected int maxCount;
    protected boolean selectable;
    /**
     * This defaults to a DefaultPopupWindow, so refresh can be called even if setPopupWindow is
     * never used.
     */
    protected IAlbumPopupWindow iPopupWindow = new DefaultPopupWindow();

    protected AlbumContentAdapter adapter;
    protected BigPicBusinessType bigPicBusinessType;

    protected FragmentActivity activity;
    protected AlbumFragment fragment;

    /**
     * Static, so it is shared across all rows and all presenter instances. In ONLY_ONE mode, a
     * click in one row can clear the selection held by another row. It stays set until it is
     * overwritten or reset through setOnlyOneMode.
     */
    public static AbsAlbumViewModel onlyOneMode;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setFragment(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    public static void setOnlyOneMode(AbsAlbumViewModel onlyOneMode) {
        AbsAlbumPresenter.onlyOneMode = onlyOneMode;
    }

    public AbsAlbumPresenter(UI itemUI, AlbumContentAdapter contentAdapter) {
        super(itemUI);
        this.adapter = contentAdapter;
    }

    public void setBigPicBusinessType(BigPicBusinessType bigPicBusinessType) {
        this.bigPicBusinessType = bigPicBusinessType;
    }

    public void setLongClickEnable(boolean longClickEnable) {
        this.longClickEnable = longClickEnable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setPopupWindow(IAlbumPopupWindow iAlbumPopupWindow) {
        this.iPopupWindow = iAlbumPopupWindow;
    }

    public void setCountMode(CountMode countMode) {
        this.countMode = countMode;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


}
