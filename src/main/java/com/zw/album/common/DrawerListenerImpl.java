package com.zw.album.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout.DrawerListener that does nothing, so callers override only what they need.
 */
public class DrawerListenerImpl implements DrawerLayout.DrawerListener {

    /**
     * Called on each step of the drag, with slideOffset going from 0 (closed) to 1 (open).
     */
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    /**
     * newState is DrawerLayout's STATE_IDLE, STATE_DRAGGING or STATE_SETTLING.
     */
    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
