package com.velronor.activities.parent;

import android.app.Dialog;
import android.view.View;

/** Listener that dismisses the alert dialog on "OK" click. */
final class DismissClickListener implements View.OnClickListener {

    /////////////////////////////////////////////////////////////////////////////////////
    // Members
    /////////////////////////////////////////////////////////////////////////////////////

    private final Dialog dialog; // The owner instance.

    /////////////////////////////////////////////////////////////////////////////////////
    // Initialization
    /////////////////////////////////////////////////////////////////////////////////////

    /** Constructor.
     * @param dialog - the owner of the click listener. */
    DismissClickListener(final Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Override Methods
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(final View v) {
        // Bound to the alertButton from showAlertDialog. It closes only that dialog and leaves the
        // activity that opened it as it was.
        this.dialog.dismiss();
    }
}
