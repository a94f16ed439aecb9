/*
 * Shows the about page in a web view; onCreate binds the view, attaches page clients, turns on
 * JavaScript and loads the about URL.
 */
package com.velronor.activities.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.velronor.R;
import com.velronor.config.ApiUrls;

public class AboutActivity extends Activity
{
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        webView = (WebView) findViewById(R.id.aboutWebView);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebChromeClient(new AboutChromeClient(this));
        webView.setWebViewClient(new AboutWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // Loaded last so the clients and settings apply from the first page.
        webView.loadUrl(ApiUrls.getAboutUrl());
    }
}
