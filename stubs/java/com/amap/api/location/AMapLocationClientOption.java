// Stand-in for AMap's AMapLocationClientOption: AMap's location SDK needs AMap's positioning service;
// here fixes come from Android's LocationManager (see AMapLocationClient).
package com.amap.api.location;

/**
 * How a client locates: which providers (mode) and how often (interval, ms).
 */
public class AMapLocationClientOption {

    /**
     * Hight_Accuracy uses GPS, network and fused providers; Battery_Saving network and fused only;
     * Device_Sensors GPS only.
     */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /**
     * Time between fixes in ms; values under 1000 are raised to 1000.
     */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
