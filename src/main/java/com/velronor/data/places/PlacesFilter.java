/*
 * Runs the autocomplete request for PlacesAutocompleteAdapter. performFiltering runs on the
 * Filter's worker thread and does the blocking HTTP read and the parsing there. publishResults
 * then runs on the UI thread and swaps the adapter's items.
 */
package com.velronor.data.places;

import android.widget.Filter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Fetches url + buildQuery(text) on the filter's background thread and parses the reply into
 * PlaceSuggestion items. A failed request or an unparsable reply lists nothing.
 */
class PlacesFilter extends Filter {
    final PlacesAutocompleteAdapter adapter;

    PlacesFilter(PlacesAutocompleteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null constraint returns results with null values, so publishResults only empties the
        // list.
        if (constraint == null) return results;
        HttpURLConnection urlConnection = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            // The query text is appended to url unchanged, with no separator added, so url must
            // end where the query begins.
            URL url = new URL(adapter.url + adapter.listener.buildQuery(constraint.toString()));
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(urlConnection.getInputStream());

            int read;
            char[] buff = new char[1024];
            // read returns -1 at end of stream. Only the chars actually read are appended, so a
            // short last read adds no stale buffer data.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (IOException e) {
            // Returning here skips parsing and leaves values null. The finally block still
            // disconnects.
            return results;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Parsing also runs on the worker thread. If parsePredictions returns null, publishResults
        // adds nothing.
        results.values = adapter.parser.parsePredictions(jsonResults.toString());
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Clearing first makes each reply replace the list instead of adding to it.
        adapter.clear();
        if (results.values != null) {
            adapter.addAll((List) results.values);
        }
    }
}
