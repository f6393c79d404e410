/*
 * Inflates a subclass-chosen layout once per instance and gives subclasses a typed child lookup
 * for binding views.
 */
package com.normedex.album.content.item.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbsAlbumBaseUI implements BaseItemUI {

    public final View itemView;

    /**
     * getLayoutId runs before subclass fields exist, so it must return a constant.
     */
    public AbsAlbumBaseUI(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Not attached here; the parent only supplies layout params.
        itemView = inflater.inflate(getLayoutId(), parent, false);
    }

    @Override
    public final View getView() {
        return itemView;
    }

    public Context getContext() {
        return getView().getContext();
    }

    public abstract int getLayoutId();

    public final <V extends View> V findView(int id) {
        return (V) getView().findViewById(id);
    }
}
