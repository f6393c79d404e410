// Stand-in for AMap's UiSettings: the AMap map SDK's renderer is native and can't run on the JVM, so
// there are no on-map controls for these settings to act on.
package com.amap.api.maps;

/**
 * On-map controls and gestures of one AMap: accepted, with nothing to draw.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    /**
     * One of the AMapOptions.LOGO_POSITION_* constants.
     */
    public void setLogoPosition(int position) {
    }
}
