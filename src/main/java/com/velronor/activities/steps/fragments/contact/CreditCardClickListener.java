/*
 * Connects the credit card button to payWithCreditCard, which validates and saves the form and
 * then opens the card payment screen for a result.
 */
package com.velronor.activities.steps.fragments.contact;

import android.view.View;

/**
 * Forwards a click to the fragment's credit card payment flow. It keeps no state.
 */
class CreditCardClickListener implements View.OnClickListener {
    
    final ContactDetailsFragment fragment;

    CreditCardClickListener(ContactDetailsFragment contactDetailsFragment) {
        fragment = contactDetailsFragment;
    }

    @Override public void onClick(View view) {
        fragment.payWithCreditCard();
    }
}
