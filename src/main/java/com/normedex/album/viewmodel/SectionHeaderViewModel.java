/*
 * Date header item that formats its date lazily and caches the formatted text in dateShow.
 */
package com.normedex.album.viewmodel;

import com.normedex.album.utils.AlbumUtils;

public class SectionHeaderViewModel extends AbsAlbumViewModel {
    public String date;//日期
    private String dateShow;

    public SectionHeaderViewModel() {
        itemViewType = ITEM_VIEW_TYPE_SECTION;
    }

    public String dateShow() {
        if (AlbumUtils.isEmpty(dateShow)) {
            long timeMillis = 0;
            try {
                // date holds seconds, so "1700000000" becomes 1700000000000 ms. Text that fails to
                // parse, or a value at or below zero, shows the raw date instead.
                timeMillis = Long.parseLong(date) * 1000;
            } catch (Exception e) {
                //empty
            }
            if (timeMillis > 0) {
                dateShow = AlbumUtils.getDateWeek(timeMillis);
            } else {
                dateShow = date;
            }
        }

        return dateShow;
    }
}
