/*
 * Runs on the UI thread after a reservation response arrives: it logs the response under the tag
 * QUOTE, cancels the progress dialog, returns RESULT_OK and finishes the contact form.
 */
package com.velronor.activities.contact;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.velronor.webservice.WebRequest;

class QuoteReceivedRunnable implements Runnable
{
    final QuoteCallback callback;
    final WebRequest quote;

    QuoteReceivedRunnable(QuoteCallback callback, WebRequest request)
    {
        this.callback = callback;
        this.quote = request;
    }

    @Override
    public void run()
    {
        Log.d("QUOTE", quote.getResponse());

        callback.activity.progressDialog.cancel();
        Intent resultIntent = new Intent();
        callback.activity.setResult(Activity.RESULT_OK, resultIntent);
        callback.activity.finish();
    }
}
