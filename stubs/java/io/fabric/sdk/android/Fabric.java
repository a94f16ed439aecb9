// Stand-in for the Fabric crash-reporting SDK (io.fabric.sdk.android); it does no real work
// beyond logging the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/** Starts nothing: logs each kit it is given. */
public class Fabric {

    /**
     * Only logs each kit and returns nothing, unlike Fabric, whose with initializes the kits and
     * returns the Fabric instance.
     */
    public static void with(final Context context, final Kit... kits) {
        for (final Kit kit : kits) {
            Log.i("Fabric", "with " + kit.getClass().getName());
        }
    }
}
