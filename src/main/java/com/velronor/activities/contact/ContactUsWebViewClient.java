/*
 * Keeps link navigation inside the WebView it is set on. Each link is loaded through loadUrl, and
 * returning true tells the WebView the URL is handled, so no other app opens it.
 */
package com.velronor.activities.contact;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ContactUsWebViewClient extends WebViewClient
{
    final ContactUsActivity activity;

    ContactUsWebViewClient(ContactUsActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Loads every link in the same WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);
        return true;
    }
}
