package com.velronor.activities.steps.fragments.contact;

import android.view.View;

/**
 * Forwards a click to the fragment's PayPal payment flow. It keeps no state of its own.
 */
class ContactTertiaryClickListener implements View.OnClickListener {
    
    final ContactDetailsFragment fragment;

    ContactTertiaryClickListener(ContactDetailsFragment contactDetailsFragment) {
        fragment = contactDetailsFragment;
    }

    @Override public void onClick(View view) {
        fragment.payWithPayPal();
    }
}
