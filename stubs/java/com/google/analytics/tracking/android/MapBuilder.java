// Stand-in for the Google Analytics v3 SDK (com.google.analytics.tracking.android); it does no
// real work beyond building the parameter map of an exception hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/** Builds the parameters of a hit. */
public class MapBuilder {

    private final Map<String, String> params = new HashMap<String, String>();

    public static MapBuilder createException(final String description, final boolean fatal) {
        final MapBuilder builder = new MapBuilder();
        builder.params.put("&t", "exception");
        builder.params.put("&exd", description);
        builder.params.put("&exf", fatal ? "1" : "0");
        return builder;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(this.params);
    }
}
