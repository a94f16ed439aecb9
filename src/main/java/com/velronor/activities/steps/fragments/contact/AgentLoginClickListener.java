/*
 * Connects the agent login button, wired in ContactDetailsFragment.onCreateView, to
 * showLoginDialog, which validates the form before it opens the username and password dialog.
 */
package com.velronor.activities.steps.fragments.contact;

import android.view.View;

/**
 * Forwards a click to the fragment's login dialog. It keeps no state of its own.
 */
class AgentLoginClickListener implements View.OnClickListener {
    
    final ContactDetailsFragment fragment;

    AgentLoginClickListener(ContactDetailsFragment contactDetailsFragment) {
        fragment = contactDetailsFragment;
    }

    @Override public void onClick(View view) {
        fragment.showLoginDialog();
    }
}
