// Stand-in for AMap search's PoiItem: AMap's search SDK asks AMap's servers; the stand-in search
// (PoiSearch) makes one PoiItem per android.location.Address found by Android's Geocoder.
package com.amap.api.services.core;

/**
 * One place found by a search: position, title (place name) and snippet (address).
 */
public class PoiItem {

    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;

    public PoiItem(LatLonPoint latLonPoint, String title, String snippet) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    @Override
    public String toString() {
        return title;
    }
}
