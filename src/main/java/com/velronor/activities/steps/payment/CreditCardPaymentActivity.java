/*
 * Shows the card-payment page in a WebView. onCreate sets up the title bar by hiding the menu
 * button and wiring close, then setupWebView attaches the JSInterface bridge and the page clients
 * and loads a URL built from the current BookingManager offer. Back first asks for confirmation,
 * and only the dialog's positive button reaches the default back behaviour. finishWithKey hands
 * the transaction key back to the caller as RESULT_OK and closes the screen.
 */
package com.velronor.activities.steps.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velronor.R;
import com.velronor.booking.BookingManager;
import com.velronor.config.ApiUrls;
import com.velronor.config.CurrencyCodes;

public class CreditCardPaymentActivity extends Activity {

    private WebView paymentWebView;
    private JSInterface jsInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_payment);

        TextView title = (TextView) findViewById(R.id.titleTextView);
        // Each view lookup is null-checked, so a layout without that view still opens.
        if (title != null) {
            title.setText(getString(R.string.payment_details));
        }
        ImageButton menuButton = (ImageButton) findViewById(R.id.menuButton);
        if (menuButton != null) {
            menuButton.setVisibility(View.INVISIBLE);
        }
        ImageButton closeButton = (ImageButton) findViewById(R.id.homeButton);
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseClickListener(this));
        }

        paymentWebView = (WebView)findViewById(R.id.iframeWebView);
        setupWebView();
    }

    public void setupWebView() {
        jsInterface = new JSInterface(this, paymentWebView);
        paymentWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        // Page scripts reach jsInterface under the global name JSInterface, so the name the page
        // uses must match this string.
        paymentWebView.addJavascriptInterface(jsInterface, "JSInterface");
        paymentWebView.setWebChromeClient(new PaymentChromeClient(this));
        paymentWebView.setWebViewClient(new PaymentWebViewClient(this));

        // The bridge and the page's own scripts only run with JavaScript enabled.
        paymentWebView.getSettings().setJavaScriptEnabled(true);

        // This throws NullPointerException unless BookingManager holds an offer with pricing. For
        // example, sum 120 in "usd" gives sum=120&currency=2&lang=us.
        String url = ApiUrls.getPaymentUrl() + "sum=" + BookingManager.getInstance().getOffer().totalPrice +
                "&currency=" + CurrencyCodes.toCurrencyCode(BookingManager.getInstance().getOffer().vehicle.currency) + "&lang=us";
        Log.d("Credit Card", url);

        paymentWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {

        // The dialog takes the place of the default back action; super.onBackPressed is not called
        // here, so the activity stays open until the user confirms.
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(getString(R.string.warning))
                .setMessage(getString(R.string.back_from_payment_message))
                .setPositiveButton(getString(R.string.yes), new ConfirmExitListener(this))
                .setNegativeButton(getString(R.string.no), new DismissDialogListener(this));

        final AlertDialog alertDialog = alert.create();

        alertDialog.show();
    }

    // Runs the default back handling once the user confirmed leaving
    void performDefaultBack() {
        super.onBackPressed();
    }

    public void finishWithKey(String key) {
        // The caller reads the key from the extra named transaction_key; setResult must come
        // before finish for the result to reach it.
        final Intent data = new Intent();
        data.putExtra("transaction_key", key);

        setResult(RESULT_OK, data);
        finish();
    }
}
