package com.velronor.activities.contact;

import android.app.Activity;
import android.content.Intent;

class QuoteFailedRunnable implements Runnable
{
    final QuoteCallback callback;

    QuoteFailedRunnable(QuoteCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Ends the screen the same way as a success, with RESULT_OK and an empty intent. The error
     * message is not shown.
     */
    @Override
    public void run()
    {
        callback.activity.progressDialog.cancel();
        Intent resultIntent = new Intent();
        callback.activity.setResult(Activity.RESULT_OK, resultIntent);
        callback.activity.finish();
    }
}
