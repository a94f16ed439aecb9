package com.velronor.activities.contact;

import com.velronor.R;
import com.velronor.activities.parent.SharedApplication;

class QuoteFailedRunnable implements Runnable
{
    final QuoteCallback callback;
    final String errorMessage;

    QuoteFailedRunnable(QuoteCallback callback, String errorMessage)
    {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    /**
     * Closes the dialog and shows the error. The screen stays open with no result, so the caller
     * does not take the reservation as sent and the form can be sent again.
     */
    @Override
    public void run()
    {
        callback.activity.progressDialog.cancel();
        SharedApplication.showAlertDialog(callback.activity, callback.activity.getString(R.string.error), errorMessage).show();
    }
}
