// Stand-in for AMap's AMapLocation: AMap's location SDK needs AMap's positioning service; here a fix
// is built from an android.location.Location (see AMapLocationClient).
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

/**
 * One fix, or an error fix (errorCode != 0, errorInfo says why, no position). Address fields stay
 * empty: no reverse geocoding is done, as with AMap's GPS fixes.
 */
public class AMapLocation {

    /** Error code: no location permission granted. */
    static final int ERROR_NO_PERMISSION = 12;
    /** Error code: location is off or no provider has a fix yet. */
    static final int ERROR_NO_FIX = 13;

    /** Location type of a GPS fix. */
    static final int TYPE_GPS = 1;
    /** Location type of a network or fused fix. */
    static final int TYPE_NETWORK = 5;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType;
    private double latitude;
    private double longitude;
    private float accuracy;
    private boolean mock;
    private long time;

    /**
     * AMap's AMapLocation extends android.location.Location. This one does not, so no Location
     * methods exist on it.
     */
    private AMapLocation() {
    }

    /**
     * A fix taken from the platform location.
     */
    static AMapLocation fromLocation(Location location) {
        AMapLocation fix = new AMapLocation();
        fix.locationType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? TYPE_GPS : TYPE_NETWORK;
        fix.latitude = location.getLatitude();
        fix.longitude = location.getLongitude();
        fix.accuracy = location.getAccuracy();
        fix.time = location.getTime();
        fix.mock = Build.VERSION.SDK_INT >= 31 ? location.isMock() : location.isFromMockProvider();
        return fix;
    }

    /**
     * An error fix with the given code and reason.
     */
    static AMapLocation error(int code, String info) {
        AMapLocation fix = new AMapLocation();
        fix.errorCode = code;
        fix.errorInfo = info;
        fix.time = System.currentTimeMillis();
        return fix;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public boolean isMock() {
        return mock;
    }

    public long getTime() {
        return time;
    }

    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getRoad() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
