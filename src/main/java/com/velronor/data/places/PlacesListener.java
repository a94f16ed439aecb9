/*
 * Callback supplied to PlacesAutocompleteAdapter. PlacesFilter calls buildQuery, and getView calls
 * toDisplayText for each row.
 */
package com.velronor.data.places;

/**
 * Gives the query part of the autocomplete request for typed text, and the text shown for a
 * suggestion.
 */
public interface PlacesListener {

    String toDisplayText(Object item);

    String buildQuery(String query);
}
