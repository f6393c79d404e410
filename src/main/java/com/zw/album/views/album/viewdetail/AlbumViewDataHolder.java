/*
 * Keeps one shared list and start index so launch can pass them to the activity without an Intent.
 * Each setData overwrites both values, and the list is held by reference.
 */
package com.zw.album.views.album.viewdetail;

import com.zw.album.views.album.model.DayAlbumRecordVM;

import java.util.List;

public class AlbumViewDataHolder {

    private static AlbumViewDataHolder instance = new AlbumViewDataHolder();

    public static AlbumViewDataHolder getInst() {
        return instance;
    }

    private AlbumViewDataHolder() {

    }


    public List<DayAlbumRecordVM> dataList;
    public int position;

    public void setData(List<DayAlbumRecordVM> dataList, int position) {
        this.dataList = dataList;
        this.position = position;
    }

}
