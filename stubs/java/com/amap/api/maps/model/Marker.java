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
    private final BitmapDescriptor icon;
    private boolean removed;

    /**
     * Made by AMap.addMarker; owner is the map's marker list.
     */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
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

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Takes the marker off its map; later calls do nothing.
     */
    public void remove() {
        if (removed) return;
        removed = true;
        owner.remove(this);
    }
}
