// Stand-in for AMap's CameraPosition: the AMap map SDK's renderer is native and can't run on the JVM.
package com.amap.api.maps.model;

/**
 * Where the map camera looks: target point, zoom level, tilt and bearing in degrees.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing;
    }
}
