package com.normedex.album.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * One MediaStore row of the picker grid: a photo or a video, or the capture entry with id
 * {@link #ITEM_ID_CAPTURE}.
 */
public class Item implements Serializable {

    /**
     * Id of the capture entry, which has no file behind it.
     */
    public static final long ITEM_ID_CAPTURE = -1;

    /**
     * Holds ITEM_ID_CAPTURE for the capture entry.
     */
    public final long id;
    // 文件路径
    public final String path;
    public final String mimeType;
    // 文件大小，单位字节
    public final long size;
    // 添加时间，秒
    public final String addTime;
    // 修改时间，秒
    public final String modifyTime;
    // 视频时长，毫秒；照片为 0
    public final long duration;
    /**
     * Content Uri from the id and the MIME type; not serialized, rebuilt on reading.
     */
    public transient Uri uri;

    public Item(long id, String path, String mimeType, long size, String addTime, String modifyTime,
                long duration) {
        this.id = id;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.addTime = addTime;
        this.modifyTime = modifyTime;
        this.duration = duration;
        // Built eagerly. readObject rebuilds it the same way, since the field is transient.
        this.uri = contentUri(id, mimeType);
    }

    /**
     * Content Uri of a MediaStore row: under images or video by MIME type, else under files.
     */
    public static Uri contentUri(long id, String mimeType) {
        Uri contentUri;
        if (mimeType != null && mimeType.startsWith("image/")) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType != null && mimeType.startsWith("video/")) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            // A null or other MIME type falls back to the files table. The capture entry, with id
            // -1, gets a files Uri ending in -1.
            contentUri = MediaStore.Files.getContentUri("external");
        }
        return ContentUris.withAppendedId(contentUri, id);
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Default reading leaves the transient uri null, so it is rebuilt from the restored id and
        // type.
        uri = contentUri(id, mimeType);
    }
}
