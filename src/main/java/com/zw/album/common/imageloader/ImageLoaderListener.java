/*
 * Callback pair that reports either a loaded bitmap with its URL or a failure message.
 */
package com.zw.album.common.imageloader;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    public void OnImageLoaderSuccess(String url, Bitmap bmp);

    void OnImageLoaderFail(String loadCacheInfo);
}
