/*
 * Adapts Glide request callbacks to an ImageLoaderListener, reporting the url given at
 * construction. A bitmap, a bitmap drawable or a GIF (by its first frame) counts as success, and
 * any other resource type counts as failure. Both callbacks return false, so Glide still applies
 * the resource or the error to the target itself.
 */
package com.zw.album.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideRequestListener implements RequestListener{
    private String mPhotoUrl;
    private ImageLoaderListener mCallback;

    public GlideRequestListener(String url, ImageLoaderListener callback) {
        mPhotoUrl = url;
        mCallback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // The callback may be null, in which case the failure is reported to no one.
        if (mCallback != null) {
            mCallback.OnImageLoaderFail(mPhotoUrl);
        }

        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // A null resource reports neither success nor failure.
        if (resource != null) {
            if (mCallback != null) {
                if (resource instanceof BitmapDrawable) {
                    mCallback.OnImageLoaderSuccess(mPhotoUrl, ((BitmapDrawable) resource).getBitmap());
                } else if (resource instanceof Bitmap) {
                    mCallback.OnImageLoaderSuccess(mPhotoUrl, (Bitmap) resource);
                } else if (resource instanceof GifDrawable) {
                    // Only the first GIF frame reaches the callback, not the animation.
                    mCallback.OnImageLoaderSuccess(mPhotoUrl, ((GifDrawable) resource).getFirstFrame());
                } else {
                    mCallback.OnImageLoaderFail(mPhotoUrl);
                }
            }
        }

        return false;
    }
}
