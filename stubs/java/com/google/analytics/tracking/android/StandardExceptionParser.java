// Stand-in for the Google Analytics v3 SDK (com.google.analytics.tracking.android); it does no
// real work beyond describing an exception in one line.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Collection;

/** Describes an exception for an exception hit. */
public class StandardExceptionParser {

    /**
     * Both arguments are ignored; the SDK uses them to choose the stack frame it reports.
     */
    public StandardExceptionParser(final Context context, final Collection<String> additionalPackages) {
    }

    public String getDescription(final String threadName, final Throwable t) {
        return t.getClass().getSimpleName() + ": " + t.getMessage() + " {" + threadName + "}";
    }
}
