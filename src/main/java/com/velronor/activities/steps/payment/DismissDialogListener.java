/*
 * Negative-button handler of the leave-payment dialog: it only dismisses the dialog, so the
 * payment page stays open.
 */
package com.velronor.activities.steps.payment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final CreditCardPaymentActivity activity;

	DismissDialogListener(CreditCardPaymentActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
