/*
 * Finishes the owning HomeActivity when the Yes button of its close dialog is pressed.
 * HomeActivity's back handling never calls finish itself, so this button is its only exit.
 */
package com.velronor.activities.home;

import android.content.DialogInterface;

/** Click listener for the exit on OnBackPressed(). */
class ExitClickListener implements DialogInterface.OnClickListener {

    //////////////////////////////////////////////////////////////////////
    // Members
    //////////////////////////////////////////////////////////////////////

    private HomeActivity activity;

    //////////////////////////////////////////////////////////////////////
    // Initialization
    //////////////////////////////////////////////////////////////////////

    /** Constructor.
     * @param activity - the owner instance. */
    ExitClickListener(final HomeActivity activity) {
        super();
        this.activity = activity;
    }

    //////////////////////////////////////////////////////////////////////
    // Override Methods
    //////////////////////////////////////////////////////////////////////

    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button given this listener finishes the activity.
        // The dialog itself is not dismissed first.
        this.activity.finish();        
    }
}
