// Stand-in for the Google Analytics v3 SDK (com.google.analytics.tracking.android); it does no
// real work beyond logging what it is sent.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** A tracker that also logs activity starts and stops. */
public class EasyTracker extends Tracker {

    /**
     * A new tracker on every call, where the SDK returns one shared instance.
     */
    public static EasyTracker getInstance(final Context context) {
        return new EasyTracker();
    }

    public void activityStart(final Activity activity) {
        Log.i("Analytics", "activityStart " + activity.getClass().getName());
    }

    public void activityStop(final Activity activity) {
        Log.i("Analytics", "activityStop " + activity.getClass().getName());
    }
}
