// Stand-in for the Crashlytics crash-reporting kit (com.crashlytics.android); it does no real
// work and reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** The crash-reporting kit passed to Fabric.with. */
public class Crashlytics extends Kit {
}
