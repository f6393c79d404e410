/*
 * Implements the popup contract without showing any popup: show and hide do nothing, and the class
 * instead drives a "done" TextView. init must run before refresh, because refresh reads the
 * adapter, fragment and view stored there. Clicking done stores the adapter's selected items in
 * the shared AlbumResultDataHolder singleton, sets RESULT_OK and finishes the host activity.
 */
package com.normedex.album.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.normedex.album.AlbumFragment;
import com.normedex.album.R;
import com.normedex.album.content.AlbumContentAdapter;
import com.normedex.album.content.AlbumResultDataHolder;

public class DefaultPopupWindow implements IAlbumPopupWindow {
    private AlbumContentAdapter adapter;
    private AlbumFragment albumRootFragment;
    private TextView tvDone;

    public void init(AlbumFragment albumRootFragment, final AlbumContentAdapter adapter, TextView textView) {
        this.albumRootFragment = albumRootFragment;
        this.adapter = adapter;
        this.tvDone = textView;

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is filled before finish() so that whoever handles the activity result
                // can read the selection.
                AlbumResultDataHolder.getInstance().selectVMList = adapter.getAllAlbumSelectedList();
                albumRootFragment.getActivity().setResult(Activity.RESULT_OK);
                albumRootFragment.getActivity().finish();
            }
        });
    }

    @Override
    public void showPopWindow() {

    }

    @Override
    public void hidePopWindow() {

    }

    @Override
    public void refresh() {
        int count = adapter.getSelectCount();
        this.tvDone.setText(albumRootFragment.getString(R.string.album_done_count, count));
        // The button is enabled only when count is above zero, so done cannot be tapped with
        // nothing selected.
        if (count > 0) {
            tvDone.setEnabled(true);
        } else {
            tvDone.setEnabled(false);
        }
    }
}
