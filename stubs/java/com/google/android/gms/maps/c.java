// Stand-in for the Google Maps Android API (com.google.android.gms.maps), name kept as the code
// writes it; it draws nothing and does no real work beyond keeping the camera target, the zoom
// and the markers it is given, readable through the getters below.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.d;

import java.util.ArrayList;
import java.util.List;

/** The map of a SupportMapFragment. */
public class c {

    /**
     * Markers are only kept in this list and drawn nowhere.
     */
    private final List<d> markers = new ArrayList<d>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng cameraTarget;
    private float zoom;

    /** Removes every marker. */
    public void b() {
        this.markers.clear();
    }

    /** Moves the camera. */
    public void a(final CameraUpdate update) {
        this.cameraTarget = update.target;
        this.zoom = update.zoom;
    }

    /** Adds a marker. */
    public d a(final MarkerOptions options) {
        final d marker = new d(options.getPosition());
        this.markers.add(marker);
        return marker;
    }

    /** The UI settings. */
    public UiSettings c() {
        return this.uiSettings;
    }

    public LatLng getCameraTarget() {
        return this.cameraTarget;
    }

    public float getZoom() {
        return this.zoom;
    }

    public List<d> getMarkers() {
        return this.markers;
    }

    /** Accepts the UI flags and ignores them. */
    public static class UiSettings {

        public void a(final boolean enabled) {
        }

        public void b(final boolean enabled) {
        }
    }
}
