/*
 * Connects the PayPal button to payWithPayPal, which validates and saves the form, charges the
 * offer's total and finishes the reservation when a payment id comes back.
 */
package com.velronor.activities.steps.fragments.contact;

import android.view.View;

/**
 * Forwards a click to the fragment's PayPal payment flow. It keeps no state of its own.
 */
class PayPalClickListener implements View.OnClickListener {
    
    final ContactDetailsFragment fragment;

    PayPalClickListener(ContactDetailsFragment contactDetailsFragment) {
        fragment = contactDetailsFragment;
    }

    @Override public void onClick(View view) {
        fragment.payWithPayPal();
    }
}
