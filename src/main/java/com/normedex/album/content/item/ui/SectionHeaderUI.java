/*
 * Header row for the album list: inflates the header layout and exposes its date and selector
 * labels for the caller to fill.
 */
package com.normedex.album.content.item.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.normedex.album.R;

public class SectionHeaderUI extends AbsAlbumBaseUI {

    public TextView tvDate;

    public TextView tvSelector;

    public SectionHeaderUI(ViewGroup parent) {
        super(parent);

        tvDate = findView(R.id.tv_date);
        tvSelector = findView(R.id.tv_selector);
    }

    @Override
    public int getLayoutId() {
        return R.layout.asgard__album_list_item_header;
    }
}
