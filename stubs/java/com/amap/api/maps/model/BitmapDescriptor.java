// Stand-in for AMap's BitmapDescriptor: the AMap map SDK's renderer is native and can't run on the JVM.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * A marker icon: just the bitmap it was made from, since nothing is drawn.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
