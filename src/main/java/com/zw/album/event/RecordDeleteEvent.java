/*
 * Carries an AlbumRecordBean together with an int position, delIndex; BabyAlbumViewHolder receives
 * it on the main thread.
 */
package com.zw.album.event;

import com.zw.album.bean.AlbumRecordBean;

public class RecordDeleteEvent {
    public AlbumRecordBean recordBean;
    public int delIndex;

    public RecordDeleteEvent(AlbumRecordBean recordBean, int delIndex) {
        this.recordBean = recordBean;
        this.delIndex = delIndex;
    }
}
