/*
 * List item that wraps one AlbumRecordBean, tagged VM_RECORD; isSelected starts false.
 */
package com.zw.album.views.album.model;

import com.zw.album.bean.AlbumRecordBean;

public class DayAlbumRecordVM extends DayAlbumVM {
    public DayAlbumRecordVM() {
        viewModelType = VM_RECORD;
    }
    public AlbumRecordBean recordBean;
    public boolean isSelected;
}
