/*
 * Returns from StepsActivity to the screen below it by finishing the activity, then plays the
 * slide-down pair that reverses HomeActivity's slide-up entry.
 */
package com.velronor.activities.steps;

import android.view.View;

import com.velronor.R;

/** Click listener that is turns back to the home screen. */
class HomeButtonClickListener implements View.OnClickListener {

    final StepsActivity activity;

    HomeButtonClickListener(final StepsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.top_slide_down, R.anim.bottom_slide_down);
    }
}
