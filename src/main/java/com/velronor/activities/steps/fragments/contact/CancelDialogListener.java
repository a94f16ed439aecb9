/*
 * Dialog button handler that cancels the dialog it was clicked in, whichever button was pressed,
 * with no other effect.
 */
package com.velronor.activities.steps.fragments.contact;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    
    final ContactDetailsFragment fragment;

    CancelDialogListener(ContactDetailsFragment contactDetailsFragment) {
        fragment = contactDetailsFragment;
    }

    @Override public void onClick(DialogInterface dialog, int dontCare) {
        dialog.cancel();
    }
}
