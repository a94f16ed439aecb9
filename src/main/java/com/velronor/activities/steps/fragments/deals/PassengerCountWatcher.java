/*
 * Links a text field to DealDetailFragment.updatePrice. Only afterTextChanged acts, so the price
 * is recomputed once for each edit, after the new text is already in place.
 */
package com.velronor.activities.steps.fragments.deals;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reprices after every change of the passenger count.
 */
class PassengerCountWatcher implements TextWatcher {

    final DealDetailFragment fragment;

    PassengerCountWatcher(DealDetailFragment dealDetailFragment) {
        fragment = dealDetailFragment;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void afterTextChanged(Editable s) {
        fragment.updatePrice();
    }
}
