/*
 * Connects the button to submitWithoutPayment, which validates and saves the form and then sends
 * the reservation straight away, with no token set on this path.
 */
package com.velronor.activities.steps.fragments.contact;

import android.view.View;

/**
 * Forwards a click to submitting the reservation without any payment step. It keeps no state.
 */
class WithoutPaymentClickListener implements View.OnClickListener {
    
    final ContactDetailsFragment fragment;

    WithoutPaymentClickListener(ContactDetailsFragment contactDetailsFragment) {
        fragment = contactDetailsFragment;
    }

    @Override public void onClick(View view) {
        fragment.submitWithoutPayment();
    }
}
