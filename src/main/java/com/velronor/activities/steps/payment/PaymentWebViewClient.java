/*
 * Keeps card payment links inside the WebView: loadUrl opens each link there, and returning true
 * tells the WebView the URL is handled.
 */
package com.velronor.activities.steps.payment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PaymentWebViewClient extends WebViewClient {
	final CreditCardPaymentActivity activity;

	PaymentWebViewClient(CreditCardPaymentActivity activity) {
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
