/*
 * Lets Enter in the flight-number field trigger the search at once instead of after the debounce
 * delay. On key-down of Enter with non-empty text, it drops any pending search message and posts
 * one with zero delay. Returning false leaves the key event to the field's own handling.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final AbstractAirportFragment fragment;

    EnterKeyListener(AbstractAirportFragment root) {

        this.fragment = root;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter starts the search right away
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER && fragment.flightNumberEdit.getText() != null && !fragment.flightNumberEdit.getText().toString().isEmpty()) {
            fragment.flightNumberEdit.removeTextChangedListener(fragment);
            fragment.searchHandler.removeMessages(fragment.SEARCH_MESSAGE);
            // A zero delay still goes through SearchHandler, so its length and same-ident checks
            // still apply.
            fragment.searchHandler.sendEmptyMessageDelayed(fragment.SEARCH_MESSAGE, 0);
            fragment.flightNumberEdit.addTextChangedListener(fragment);
        }

        return false;
    }
}
