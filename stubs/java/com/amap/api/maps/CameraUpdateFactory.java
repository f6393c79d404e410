// Stand-in for AMap's CameraUpdateFactory: the AMap map SDK's renderer is native and can't run on the
// JVM.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Makes camera moves.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Move to exactly this position.
     */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
