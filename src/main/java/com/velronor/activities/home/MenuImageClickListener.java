/*
 * Opens the home screen's menu popup next to the tapped menu icon. onClick reads
 * activity.menuPopup, which ParentActivity.initViews creates, so clicks must arrive only after
 * that has run.
 */
package com.velronor.activities.home;

import android.view.View;

/** Click listener that is responsible for the intialization of the animation on the menu icon click */
class MenuImageClickListener implements View.OnClickListener {

    /////////////////////////////////////////////////////////////////////////////////////
    // Members
    /////////////////////////////////////////////////////////////////////////////////////

    private final HomeActivity activity;

    /////////////////////////////////////////////////////////////////////////////////////
    // Initialization
    /////////////////////////////////////////////////////////////////////////////////////

    MenuImageClickListener(final HomeActivity activity) {
        super();
        this.activity = activity;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Override Methods
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(final View v) {
        // The horizontal offset is x minus half the view width. For x = 100 px and width 40 px
        // this gives 80, passed as -80 with a fixed -15 vertical offset. The int cast drops any
        // fraction.
        final float width = v.getX() - (((float) v.getWidth()) / 2);
        activity.menuPopup.showNearView(v, - ((int) width), -15);
    }
}
