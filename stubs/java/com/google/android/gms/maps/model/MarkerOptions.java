// Stand-in for the Google Maps Android API (com.google.android.gms.maps); it does no real work
// beyond holding a marker's position.
package com.google.android.gms.maps.model;

/** What a marker is to be added with. */
public class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(final LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return this.position;
    }
}
