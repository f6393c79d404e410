/*
 * A Glide transformation that center-crops an image to the requested size, then redraws it with
 * rounded corners and squares off any corner whose flag is off. transform runs the CenterCrop step
 * first and hands its bitmap to roundCrop. roundCrop paints that bitmap through a shader onto a
 * pooled or new ARGB_8888 bitmap.
 */
package com.zw.album.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;
import java.util.Arrays;

public class CenterCropRoundCornerTransform extends CenterCrop {
    /**
     * ID feeds both hashCode and the disk cache key. It is a fixed string, so it does not follow a
     * class rename and must stay unique among transformations.
     */
    private static final String ID = "com.zw.album.common.imageloader.CenterCropRoundCornerTransform";
    private int radiusPx;
    /**
     * The corner order is top-left, top-right, bottom-right, bottom-left, as the patches in
     * roundCrop show. The default rounds all four.
     */
    private boolean radiusEnable[] = {true, true, true, true};


    public CenterCropRoundCornerTransform(int px) {
        this.radiusPx = px;
    }

    public CenterCropRoundCornerTransform(int px, boolean radiusEnable) {
        this.radiusPx = px;
        this.radiusEnable = new boolean[]{radiusEnable, radiusEnable, radiusEnable, radiusEnable};
    }

    /**
     * The given array is kept by reference, not copied, and a null array keeps the all-true
     * default. An array whose length is not four skips the squaring step, so every corner stays
     * round.
     */
    public CenterCropRoundCornerTransform(int px, boolean[] radiusEnable) {
        this.radiusPx = px;
        if (radiusEnable != null) {
            this.radiusEnable = radiusEnable;
        }
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // CenterCrop first scales and crops to outWidth by outHeight, so the rounding applies to
        // the final output size.
        Bitmap transformBitmap = super.transform(pool, toTransform, outWidth, outHeight);

        return roundCrop(pool, transformBitmap);
    }

    /**
     * Radius and corners are part of the cache keys, so a rounded image is never taken for a plain
     * center-crop or for one with other corners.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radiusPx == radiusPx
                && Arrays.equals(((CenterCropRoundCornerTransform) o).radiusEnable, radiusEnable);
    }

    @Override
    public int hashCode() {
        // Mixes the ID with the radius and the array contents, matching equals, which compares the
        // arrays by content.
        return Util.hashCode(ID.hashCode(), Util.hashCode(radiusPx, Arrays.hashCode(radiusEnable)));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is ID followed by the radius and the printed array, e.g. ID + 8 + [true,
        // false, true, true]. CHARSET comes from Glide's Key interface.
        messageDigest.update((ID + radiusPx + Arrays.toString(radiusEnable)).getBytes(CHARSET));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null bitmap from the crop step is passed on as null.
        if (source == null) return null;

        // A pooled bitmap of the same size is reused when available, otherwise a new one is
        // allocated. ARGB_8888 keeps an alpha channel for the areas cut away outside the rounded
        // corners.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // The rect starts at 0,0 and is exactly the source size, so the shader paints each source
        // pixel at the same position.
        Shader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // drawRoundRect rounds every corner whatever the flags say. Radius 0 gives a plain
        // rectangle and skips the patch step below.
        canvas.drawRoundRect(rectF, radiusPx, radiusPx, paint);
        // 未启用圆角的角用直角矩形补齐
        if (radiusPx > 0 && radiusEnable != null && radiusEnable.length == 4) {
            // Each patch is a radius-sized square in its corner, drawn with the same shader paint.
            // Example: radius 8 on a 100×60 bitmap puts patch 1 at x 92..100, y 0..8.
            if (!radiusEnable[0]) {
                canvas.drawRect(0, 0, radiusPx, radiusPx, paint);
            }

            if (!radiusEnable[1]) {
                canvas.drawRect(canvas.getWidth() - radiusPx, 0, canvas.getWidth(), radiusPx, paint);
            }

            if (!radiusEnable[2]) {
                canvas.drawRect(canvas.getWidth() - radiusPx, canvas.getHeight() - radiusPx, canvas.getWidth(), canvas.getHeight(), paint);
            }

            if (!radiusEnable[3]) {
                canvas.drawRect(0, canvas.getHeight() - radiusPx, radiusPx, canvas.getHeight(), paint);
            }
        }

        return result;
    }
}
