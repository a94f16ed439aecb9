/*
 * Redraws the fragment's map for its current address: when an address is set, the camera moves to
 * its coordinates at zoom level 15 and the added marker is kept in fragment.marker. Any Exception
 * thrown along the way is caught and reported to analytics rather than leaving run.
 */
package com.velronor.activities.steps.fragments.abstr;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MapMarkerUpdater implements Runnable {
    final AbstractGroundAddressFragment fragment;

    MapMarkerUpdater(AbstractGroundAddressFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        try {
            fragment.map.b();
            // With a null address the camera is not moved and no marker is added.
            if (fragment.address != null) {
                LatLng coords = new LatLng(fragment.address.latitude, fragment.address.longitude);
                fragment.map.a(CameraUpdateFactory.newLatLngZoom(coords, 15.0F));
                fragment.marker = fragment.map.a(new MarkerOptions().position(coords));
            }
        } catch (Exception ex) {
            EasyTracker easyTracker = EasyTracker.getInstance(fragment.getActivity());
            // Sent as non-fatal (the false flag) with a description built under the ShowOnMap tag.
            easyTracker.send(MapBuilder.createException(
                new StandardExceptionParser(fragment.getActivity(), null).getDescription("ShowOnMap", ex),
                false).build());
        }
    }
}
