/*
 * Shows an info alert with the request-quote message on the ServiceDeals activity. Its single OK
 * button is wired to RequestQuoteConfirmListener, which then calls openContactDetails.
 */
package com.velronor.activities.steps.fragments.deals;

import android.app.AlertDialog;

import com.velronor.R;

class RequestQuoteDialogRunnable implements Runnable {
    final ServiceDeals deals;

    RequestQuoteDialogRunnable(ServiceDeals deals) {
        this.deals = deals;
    }

    public void run() {
        new AlertDialog.Builder(this.deals.getActivity()).setTitle(this.deals.getString(R.string.info)).setMessage(this.deals.getString(R.string.request_quote_message)).setPositiveButton(this.deals.getString(R.string.ok), new RequestQuoteConfirmListener(this)).create().show();
    }
}
