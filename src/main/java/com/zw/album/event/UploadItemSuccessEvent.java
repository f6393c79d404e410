/*
 * Carries the AlbumRecordBean for one uploaded item; BabyFragment subscribes to it on the main
 * thread.
 */
package com.zw.album.event;

import com.zw.album.bean.AlbumRecordBean;

public class UploadItemSuccessEvent {
    public AlbumRecordBean albumRecordBean;

    public UploadItemSuccessEvent(AlbumRecordBean albumRecordBean) {
        this.albumRecordBean = albumRecordBean;
    }
}
