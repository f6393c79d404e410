/*
 * Base class for home tabs that records whether this tab is the visible one and turns its chosen
 * status-bar text colour into a QMUI light or dark mode. HomeActivity sets the visible flag and
 * calls applyBarModel when it switches tabs.
 */
package com.zw.album.views.home;

import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zw.album.base.BaseZWFragment;

public abstract class HomeTabFragment<T extends ViewBinding> extends BaseZWFragment<T>{

    public abstract StatusBarTextMode getDefaultBarMode();

    /**
     * Filled in by calling the subclass override during construction.
     */
    protected StatusBarTextMode barMode = getDefaultBarMode();

    private boolean isInShow = false;

    public void setInShow(boolean inShow) {
        isInShow = inShow;
    }

    public void setBarDark() {
        // Returns early while hidden, leaving barMode unchanged, so a background tab cannot change
        // the visible tab's status bar.
        if (!isInShow) return;
        barMode = StatusBarTextMode.BLACK;
        applyBarModel();
    }

    public void setBarLight() {
        if (!isInShow) return;
        barMode = StatusBarTextMode.WHITE;
        applyBarModel();
    }

    public void applyBarModel(){
        if (getActivity() == null) return;
        // WHITE text uses QMUI dark mode; any other value, meaning BLACK, uses light mode.
        if (barMode == StatusBarTextMode.WHITE) {
            QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        }
    }

}
