// Stand-in for AMap's AMapLocationListener: AMap's location SDK needs AMap's positioning service;
// here fixes come from Android's LocationManager (see AMapLocationClient).
package com.amap.api.location;

/**
 * Receives each fix (or error fix) of an AMapLocationClient.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
