// Stand-in for the Google Maps Android API (com.google.android.gms.maps); it does no real work
// beyond holding a camera target and zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Where the camera is to move. */
public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(final LatLng target, final float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
