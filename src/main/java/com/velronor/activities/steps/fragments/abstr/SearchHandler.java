/*
 * Receives the debounced search message from afterTextChanged and EnterKeyListener. It calls
 * searchAirport only when the trimmed flight number has more than three characters and differs
 * from the current flight's ident. For example, "DL4" is ignored, and "DL46" searches unless
 * flight.ident is already "DL46".
 */
package com.velronor.activities.steps.fragments.abstr;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
    final AbstractAirportFragment fragment;

    SearchHandler(AbstractAirportFragment root) {
        this.fragment = root;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == fragment.SEARCH_MESSAGE) {
            if (fragment.flightNumberEdit.getText().toString().trim().length() > 3)
                if (fragment.flight == null || !fragment.flight.ident.equals(fragment.flightNumberEdit.getText().toString())) {
                    fragment.searchAirport();
                }
        }

    }
}
