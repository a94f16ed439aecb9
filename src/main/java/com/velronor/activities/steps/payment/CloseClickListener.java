/*
 * Click handler for the payment screen's close button: it finishes the activity and plays a
 * slide-down exit animation instead of the default transition.
 */
package com.velronor.activities.steps.payment;

import android.view.View;

import com.velronor.R;

class CloseClickListener implements View.OnClickListener {
	final CreditCardPaymentActivity activity;

	CloseClickListener(CreditCardPaymentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.top_slide_down, R.anim.bottom_slide_down);
	}
}
