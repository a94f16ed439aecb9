/*
 * Dismisses the dialog a button belongs to. HomeActivity sets it as the No button of its close
 * dialog in onBackPressed, so that choice leaves the home screen open.
 */
package com.velronor.activities.home;

import android.content.DialogInterface;

/** Dismiss dialog clcik listener for the activity onBackPressed() */
class DismissDialogClickListener implements DialogInterface.OnClickListener {

    //////////////////////////////////////////////////////////////////////////
    // Members
    //////////////////////////////////////////////////////////////////////////

    private HomeActivity activity;

    //////////////////////////////////////////////////////////////////////////
    // Initialization
    //////////////////////////////////////////////////////////////////////////

    /** Constructor.
     * @param activity - the owner instance. */
    DismissDialogClickListener(final HomeActivity activity) {
        super();
        this.activity = activity;
    }

    //////////////////////////////////////////////////////////////////////////
    // Override Methods
    //////////////////////////////////////////////////////////////////////////

    public void onClick(final DialogInterface dialog, int which) {
        // The framework passes in the dialog that was clicked, so the listener acts on that dialog
        // rather than on anything captured at construction.
        dialog.dismiss();
    }
}
