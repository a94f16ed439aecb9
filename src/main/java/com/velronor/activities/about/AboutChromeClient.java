/*
 * Web chrome client for the about page; it keeps its activity and passes progress updates straight
 * to the default handling.
 */
package com.velronor.activities.about;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AboutChromeClient extends WebChromeClient
{
    final AboutActivity activity;

    AboutChromeClient(AboutActivity activity)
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
