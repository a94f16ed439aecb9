/*
 * Chrome client for the terms WebView; the progress override only calls the WebChromeClient
 * default and adds no behaviour.
 */
package com.velronor.activities.terms;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TermsChromeClient extends WebChromeClient {
	final TermsActivity activity;

	TermsChromeClient(TermsActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(WebView view, int newProgress) {
	    super.onProgressChanged(view, newProgress);
	}
}
