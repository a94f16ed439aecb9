// Stand-in for the Google Analytics v3 SDK (com.google.analytics.tracking.android); it does no
// real work: its trackers only log what they are sent.
package com.google.analytics.tracking.android;

import android.content.Context;

/** Hands out logging trackers. */
public class GoogleAnalytics {

    /**
     * A new object on every call, where the SDK returns one shared instance.
     */
    public static GoogleAnalytics getInstance(final Context context) {
        return new GoogleAnalytics();
    }

    public Tracker getTracker(final String trackingId) {
        return new Tracker();
    }
}
