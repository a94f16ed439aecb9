/*
 * Positive-button handler of the leave-payment dialog; it runs the default back handling that
 * onBackPressed otherwise replaces with this dialog.
 */
package com.velronor.activities.steps.payment;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {
	final CreditCardPaymentActivity activity;

	ConfirmExitListener(CreditCardPaymentActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.performDefaultBack();
	}
}
