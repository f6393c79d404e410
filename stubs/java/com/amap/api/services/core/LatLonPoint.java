// Stand-in for AMap search's LatLonPoint: AMap's search SDK asks AMap's servers; the stand-in search
// (PoiSearch) uses Android's Geocoder instead.
package com.amap.api.services.core;

/**
 * A point of a search result, in degrees.
 */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
