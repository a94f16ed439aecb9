/*
 * Keeps link navigation inside the WebView it is set on: loadUrl opens the link there, and
 * returning true tells the WebView the URL is handled, so no other app is asked to open it.
 */
package com.velronor.activities.about;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient
{
    final AboutActivity activity;

    AboutWebViewClient(AboutActivity activity)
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
