/*
 * Drop-down adapter for an AutoCompleteTextView whose suggestions are fetched over HTTP. The
 * caller supplies the base url, a PlacesListener that builds the query and the row text, and a
 * PredictionParser for the reply. Typed text goes to PlacesFilter, which fetches and parses in the
 * background and then replaces this adapter's items.
 */
package com.velronor.data.places;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.TextView;

import com.velronor.predictions.PredictionParser;

/**
 * Attaches itself to the field. The suggestions for the typed text come from PlacesFilter, and
 * each row shows the listener's display text.
 */
public class PlacesAutocompleteAdapter extends ArrayAdapter {

    final String url;
    final PlacesListener listener;
    final PredictionParser parser;
    /**
     * There is one filter per adapter, created with it, so getFilter always returns the same
     * instance.
     */
    private final Filter filter = new PlacesFilter(this);

    public PlacesAutocompleteAdapter(Context context, AutoCompleteTextView field, String url,
                                     PlacesListener listener, PredictionParser parser) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        // Registering in the constructor means creating the adapter is enough to wire the field.
        // Any adapter the field had before is replaced.
        field.setAdapter(this);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses a simple_dropdown_item_1line row, whose root is a
        // TextView. Its default text is the item's toString, so it is overwritten here.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(listener.toDisplayText(getItem(position)));
        return row;
    }
}
