/*
 * Positive button handler for the quote request dialog: calls openContactDetails on the
 * DataFillFragment held by the QuoteRequestDialogTask that built the dialog.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.content.DialogInterface;

class QuoteDialogConfirmListener implements DialogInterface.OnClickListener {
    final QuoteRequestDialogTask task;

    QuoteDialogConfirmListener(QuoteRequestDialogTask task) {
        this.task = task;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        task.fragment.openContactDetails();
    }
}
