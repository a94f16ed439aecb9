/*
 * Keeps links from the terms page in the same WebView. Returning true after loadUrl tells the
 * WebView that the client has handled the URL.
 */
package com.velronor.activities.terms;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsWebViewClient extends WebViewClient {
	final TermsActivity activity;

	TermsWebViewClient(TermsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loads every link in the same WebView.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    view.loadUrl(url);
	    return true;
	}
}
