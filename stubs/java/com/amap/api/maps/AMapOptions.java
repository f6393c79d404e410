// Stand-in for AMap's AMapOptions: the AMap map SDK's renderer is native and can't run on the JVM.
package com.amap.api.maps;

/**
 * Map option constants used by the app.
 */
public final class AMapOptions {

    /** Logo in the bottom-left corner, for UiSettings.setLogoPosition. */
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;

    private AMapOptions() {
    }
}
