package com.velronor.activities.steps;

import android.view.View;

import com.velronor.config.DimensionUtils;

/** Sllider menu button click listener. */
class MenuButtonClickListener implements View.OnClickListener {

    /////////////////////////////////////////////////////////////////////////////////////
    // Members
    /////////////////////////////////////////////////////////////////////////////////////

    private final StepsActivity activity;

    /////////////////////////////////////////////////////////////////////////////////////
    // Initialization
    /////////////////////////////////////////////////////////////////////////////////////

    /** Constructor.
     * @param activity - the owner StepsActivity instance. */
    MenuButtonClickListener(final StepsActivity activity) {
        super();
        this.activity = activity;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Override Methods
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(final View v) {
        // Unlike the home screen, the full x is used rather than x minus half the width. x is in
        // pixels already and is only negated; the 15 dp lift goes through dpToPx.
        final float width = v.getX();
        activity.menuPopup.showNearView(v, -((int) width), -DimensionUtils.dpToPx(15.0F));
    }
}
