// Stand-in for the Fabric crash-reporting SDK (io.fabric.sdk.android); it does no real work.
package io.fabric.sdk.android;

/** A kit handed to Fabric.with. */
public abstract class Kit {
}
