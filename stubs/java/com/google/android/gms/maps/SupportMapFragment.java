// Stand-in for the Google Maps Android API (com.google.android.gms.maps); it renders nothing (a
// blank view) and does no real work beyond holding its map stand-in.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A support-library fragment that shows a blank view and holds a map. */
public class SupportMapFragment extends Fragment {

    private final c map = new c();

    /** A new map fragment. */
    public static SupportMapFragment a() {
        return new SupportMapFragment();
    }

    /** Its map. */
    public c c() {
        return this.map;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // An empty view, where the library's fragment shows the map.
        return new View(this.getActivity());
    }
}
