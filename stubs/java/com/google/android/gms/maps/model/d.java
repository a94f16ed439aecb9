// Stand-in for the Google Maps Android API (com.google.android.gms.maps), name kept as the code
// writes it; it does no real work beyond holding the marker's position.
package com.google.android.gms.maps.model;

/** A marker on the map. */
public class d {

    private final LatLng position;

    public d(final LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return this.position;
    }
}
