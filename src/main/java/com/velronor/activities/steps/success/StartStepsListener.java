/*
 * Upsale-button handler on the finish screen: it opens StepsActivity with a slide-up animation and
 * then finishes the finish screen, so Back from the new flow does not return to it.
 */
package com.velronor.activities.steps.success;

import android.content.Intent;
import android.view.View;

import com.velronor.R;
import com.velronor.activities.steps.StepsActivity;

class StartStepsListener implements View.OnClickListener {
	final ReservationFinish activity;

	StartStepsListener(ReservationFinish activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, StepsActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.top_slide_up, R.anim.bottom_slide_up);
		activity.finish();
	}
}
