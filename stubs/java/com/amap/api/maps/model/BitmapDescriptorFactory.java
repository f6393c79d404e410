// Stand-in for AMap's BitmapDescriptorFactory: the AMap map SDK's renderer is native and can't run on
// the JVM.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Makes marker icons.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * Wraps the bitmap; a null bitmap (e.g. a failed decode) gives a null icon.
     */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
