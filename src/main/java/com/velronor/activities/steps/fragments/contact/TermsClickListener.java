/*
 * Connects the terms button to openTerms, which starts TermsActivity. Nothing in the form is
 * checked or saved on this path.
 */
package com.velronor.activities.steps.fragments.contact;

import android.view.View;

/**
 * Forwards a click to the fragment's terms screen. It keeps no state of its own.
 */
class TermsClickListener implements View.OnClickListener {
    
    final ContactDetailsFragment fragment;

    TermsClickListener(ContactDetailsFragment contactDetailsFragment) {
        fragment = contactDetailsFragment;
    }

    @Override public void onClick(View view) {
        fragment.openTerms();
    }
}
