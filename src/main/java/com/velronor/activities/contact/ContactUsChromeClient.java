/*
 * Web chrome client for the contact page; it holds its activity and leaves progress updates to the
 * default behaviour.
 */
package com.velronor.activities.contact;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ContactUsChromeClient extends WebChromeClient
{
    final ContactUsActivity activity;

    ContactUsChromeClient(ContactUsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress)
    {
        super.onProgressChanged(view, progress);
    }
}
