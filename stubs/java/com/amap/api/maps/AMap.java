// Stand-in for AMap's AMap controller: the real one drives a native renderer that can't run on the
// JVM. This one keeps the map's state (camera, markers, settings) so it can be read back.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of one MapView: camera, markers, UI settings, style and location layer.
 */
public final class AMap {

    /** Zoom range of the map; camera moves are clamped to it. */
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** There is no renderer for a style. */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
    }

    /** There is no blue dot to feed: the app draws its own marker. */
    public void setLocationSource(LocationSource source) {
    }

    /**
     * Ignored here, whereas AMap shows or hides its location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Moves the camera at once (there is no animation to play); zoom is clamped to the map's
     * range and tilt to 0..60 degrees.
     */
    public void animateCamera(CameraUpdate update) {
        CameraPosition p = update.position;
        LatLng target = p.target != null ? p.target : cameraPosition.target;
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom));
        float tilt = Math.max(0f, Math.min(60f, p.tilt));
        cameraPosition = new CameraPosition(target, zoom, tilt, p.bearing);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Adds a marker built from the options; Marker.remove takes it off again.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /**
     * Markers currently on the map, oldest first.
     */
    public List<Marker> getMapScreenMarkers() {
        // Every marker is returned whatever the camera shows, whereas AMap lists only markers
        // inside the visible screen.
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * Restores a camera saved by MapView.onSaveInstanceState.
     */
    void restoreCamera(CameraPosition position) {
        cameraPosition = position;
    }

    /**
     * Drops everything when the view is destroyed.
     */
    void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
    }
}
