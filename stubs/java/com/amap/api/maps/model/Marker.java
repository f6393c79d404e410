// Stand-in for AMap's Marker: the AMap map SDK's renderer is native and can't run on the JVM.
package com.amap.api.maps.model;

import java.util.List;

/**
 * A marker on a map. remove() takes it off the map that added it.
 */
public final class Marker {

    private final List<Marker> owner;
    private final LatLng position;
    private final String title;
    private final String snippet;

    /**
     * Made by AMap.addMarker; owner is the map's marker list.
     */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Takes the marker off its map.
     */
    public void remove() {
        owner.remove(this);
    }
}
