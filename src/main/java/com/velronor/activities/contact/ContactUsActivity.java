/*
 * Shows the contact page in a web view; onCreate binds the view, attaches page clients, turns on
 * JavaScript and loads the contact URL.
 */
package com.velronor.activities.contact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.velronor.R;
import com.velronor.config.ApiUrls;

public class ContactUsActivity extends Activity
{
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        webView = (WebView) findViewById(R.id.contactUsWebView);
        // Draws this view in software instead of with hardware acceleration.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebChromeClient(new ContactUsChromeClient(this));
        webView.setWebViewClient(new ContactUsWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ApiUrls.getContactUrl());
    }
}
