// Stand-in for AMap's CameraUpdate: the AMap map SDK's renderer is native and can't run on the JVM.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * A camera move, made by CameraUpdateFactory and applied by AMap.animateCamera.
 */
public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
