// Stand-in for the Google Analytics v3 SDK (com.google.analytics.tracking.android); it does no
// real work beyond logging what it is sent.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

/** Logs each hit instead of sending it. */
public class Tracker {

    /**
     * Logs the hit; the SDK sends it.
     */
    public void send(final Map<String, String> params) {
        Log.i("Analytics", "send " + params);
    }
}
