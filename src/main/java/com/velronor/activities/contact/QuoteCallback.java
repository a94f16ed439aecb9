package com.velronor.activities.contact;

import com.velronor.webservice.ResponseListener;
import com.velronor.webservice.WebRequest;

/**
 * A web request listener. Both outcomes run on the UI thread because they cancel the dialog and
 * then finish the activity or show an alert on it.
 */
class QuoteCallback implements ResponseListener
{
    final ContactDetailsActivity activity;

    QuoteCallback(ContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(WebRequest request)
    {
        activity.runOnUiThread(new QuoteReceivedRunnable(this, request));
    }

    @Override
    public void onFailure(WebRequest request, String errorMessage)
    {
        activity.runOnUiThread(new QuoteFailedRunnable(this, errorMessage));
    }
}
