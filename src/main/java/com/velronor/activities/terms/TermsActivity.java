/*
 * Loads the privacy page URL from ApiUrls into the layout's WebView, with JavaScript enabled,
 * software layer rendering, and the terms Chrome and WebView clients attached before loading.
 */
package com.velronor.activities.terms;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.velronor.R;
import com.velronor.config.ApiUrls;

public class TermsActivity extends Activity {

	private WebView termsWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms);

		// No null check here: the layout must contain termsWebView, or the next line throws.
		termsWebView = (WebView) findViewById(R.id.termsWebView);

		termsWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

		termsWebView.setWebChromeClient(new TermsChromeClient(this));
		termsWebView.setWebViewClient(new TermsWebViewClient(this));
		termsWebView.getSettings().setJavaScriptEnabled(true);

		termsWebView.loadUrl(ApiUrls.getPrivacyUrl());
	}
}
