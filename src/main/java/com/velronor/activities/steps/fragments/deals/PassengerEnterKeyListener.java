/*
 * Key listener for the passenger count field that recomputes the deal price when Enter is pressed.
 */
package com.velronor.activities.steps.fragments.deals;

import android.view.KeyEvent;
import android.view.View;

class PassengerEnterKeyListener implements View.OnKeyListener {
    
    final DealDetailFragment fragment;

    PassengerEnterKeyListener(DealDetailFragment dealDetailFragment) {
        fragment = dealDetailFragment;
    }

    @Override public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the Enter key-down is consumed by returning true; the key-up and every other key
        // return false and reach the field as usual.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            fragment.updatePrice();
            return true;
        }
        return false;
    }
}
