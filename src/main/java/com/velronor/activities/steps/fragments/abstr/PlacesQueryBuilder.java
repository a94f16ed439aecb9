/*
 * Autocomplete hooks for the places list: suggestions display as their description, and typed text
 * becomes the request's query string carrying key, language and input parameters.
 */
package com.velronor.activities.steps.fragments.abstr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.velronor.data.places.PlacesListener;
import com.velronor.place.model.PlaceSuggestion;

class PlacesQueryBuilder implements PlacesListener {
    final AbstractGroundAddressFragment fragment;

    PlacesQueryBuilder(AbstractGroundAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String toDisplayText(Object item) {
        return getDescription((PlaceSuggestion) item);
    }

    // Builds the query part of the place autocomplete request for the typed text
    @Override
    public String buildQuery(String query) {
        StringBuilder url = new StringBuilder("?key=YOUR_API_KEY");
        try {
            url.append("&language=en");
            // URLEncoder uses form encoding, so typing Main St yields &input=Main+St.
            url.append("&input=" + URLEncoder.encode(query, "utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url.toString();
    }

    public String getDescription(PlaceSuggestion result) {
        return result.description;
    }
}
