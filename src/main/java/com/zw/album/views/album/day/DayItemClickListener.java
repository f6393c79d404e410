/*
 * Callbacks that record cells fire: one to request more records from a given record, one to
 * preview a record by position.
 */
package com.zw.album.views.album.day;

import com.zw.album.views.album.model.DayAlbumRecordVM;

import java.util.List;

public interface DayItemClickListener {

    /**
     * 浏览加载更多的资源
     */
    void loadMore(DayAlbumRecordVM albumRecordVM);

    /**
     * 预览
     */
    void viewDetail(List<DayAlbumRecordVM> recordList, int position);

}
