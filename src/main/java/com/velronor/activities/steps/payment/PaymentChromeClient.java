/*
 * Chrome client for the payment WebView; its progress callback only defers to the WebChromeClient
 * default and adds no behaviour of its own.
 */
package com.velronor.activities.steps.payment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PaymentChromeClient extends WebChromeClient {
	final CreditCardPaymentActivity activity;

	PaymentChromeClient(CreditCardPaymentActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(WebView view, int newProgress) {
	    super.onProgressChanged(view, newProgress);
	}
}
