/*
 * Bridge object whose @JavascriptInterface methods can be called by script in the payment WebView.
 * Both outcomes log the data, show a toast and end CreditCardPaymentActivity through
 * finishWithKey. ContactDetailsFragment later treats only a non-empty key as paid.
 */
package com.velronor.activities.steps.payment;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

public class JSInterface {
    private WebView webView;
	final CreditCardPaymentActivity activity;

    public JSInterface(CreditCardPaymentActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * The last element is taken as the transaction key. An empty array leaves the key null but
     * still finishes the activity.
     */
    @JavascriptInterface
    public void onSuccess(String[] data) {
        for (String d : data) {
            Log.d("Credit card", d);
        }
        Toast.makeText(webView.getContext(), "Success", Toast.LENGTH_LONG).show();
        String key = null;
        try {
            // For an empty array the index is -1, which throws and is caught, so key stays null.
            // For example, for {"a", "b", "T1"} the key is "T1".
            key = data[data.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finishWithKey(key);
    }

    /**
     * Failure finishes with an empty key rather than a separate result code.
     */
    @JavascriptInterface
    public void onFailed(String data) {
        Log.d("Credit card", data);
        Toast.makeText(webView.getContext(), "Failed", Toast.LENGTH_LONG).show();
        activity.finishWithKey("");
    }
}
