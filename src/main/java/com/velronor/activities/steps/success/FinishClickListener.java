/*
 * Close-button handler for the reservation-finished screen: it finishes that activity and replaces
 * the default exit transition with a slide-down animation.
 */
package com.velronor.activities.steps.success;

import android.view.View;

import com.velronor.R;

class FinishClickListener implements View.OnClickListener {
	final ReservationFinish activity;

	FinishClickListener(ReservationFinish activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.top_slide_down, R.anim.bottom_slide_down);
	}
}
