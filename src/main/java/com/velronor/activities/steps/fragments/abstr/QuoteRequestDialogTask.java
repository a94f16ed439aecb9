/*
 * Runnable that builds and shows an info dialog with the request quote message over the fragment's
 * activity; its single OK button, through QuoteDialogConfirmListener, calls the fragment's
 * openContactDetails.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.app.AlertDialog;

import com.velronor.R;

class QuoteRequestDialogTask implements Runnable {
    final DataFillFragment fragment;

    QuoteRequestDialogTask(DataFillFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        new AlertDialog.Builder(fragment.getActivity())
            .setTitle(fragment.getString(R.string.info))
            .setMessage(fragment.getString(R.string.request_quote_message))
            .setPositiveButton(fragment.getString(R.string.ok),
            new QuoteDialogConfirmListener(this))
            .create()
            .show();
    }
}
