/*
 * Handles the OK button of the request-quote alert built by RequestQuoteDialogRunnable, opening
 * contact details on the owning ServiceDeals.
 */
package com.velronor.activities.steps.fragments.deals;

import android.content.DialogInterface;

class RequestQuoteConfirmListener implements DialogInterface.OnClickListener {
    final RequestQuoteDialogRunnable owner;

    RequestQuoteConfirmListener(RequestQuoteDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.deals.openContactDetails();
    }
}
