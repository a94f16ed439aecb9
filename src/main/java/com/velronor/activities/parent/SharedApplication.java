/*
 * Holds the app-wide Context in a static field and starts Crashlytics through Fabric when the
 * application is created. Its static helpers serve the activities. showAlertDialog builds a styled
 * alert from alert_view_layout and returns it without showing it. isNetworkAvailable combines the
 * Wi-Fi and mobile checks; both read the static context, so they rely on onCreate having run
 * first.
 */
package com.velronor.activities.parent;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.velronor.R;

import io.fabric.sdk.android.Fabric;

/** Shared application instance. */
public class SharedApplication extends Application {

    /**
     * Set once in onCreate from getApplicationContext, so it is not tied to any single activity.
     * It is null before the Application's onCreate runs.
     */
    public static Context context;

    /////////////////////////////////////////////////////////////////////////////////////
    // Initialization Methods
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate() {
        super.onCreate();
        SharedApplication.context = this.getApplicationContext();

        Fabric.with(this, new Crashlytics());
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Common Methods
    /////////////////////////////////////////////////////////////////////////////////////

    public static Dialog showAlertDialog(final Activity activity, final String title, final String message) {
        // The dialog is returned unshown; callers such as HomeActivity chain show() themselves.
        final Dialog alertDialog = new Dialog(activity);
        alertDialog.setContentView(R.layout.alert_view_layout);

        final TextView alertTitleTextView = (TextView) alertDialog.findViewById(R.id.alertTitle);
        if (alertTitleTextView != null) {
            // A null or empty title falls back to the info string, and a null message falls back
            // to empty text.
            alertTitleTextView.setText(title == null || title.isEmpty() ? activity.getString(R.string.info) : title);
        }

        final TextView messageTextView = (TextView) alertDialog.findViewById(R.id.messageTextView);
        if (messageTextView != null) {
            messageTextView.setText(message == null ? "" : message);
        }

        final Button alertDismissButton = (Button) alertDialog.findViewById(R.id.alertButton);
        if (alertDismissButton != null) {
            alertDismissButton.setOnClickListener(new DismissClickListener(alertDialog));
        }

        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);

        final String dividerId = "android:id/titleDivider";
        // The divider id is looked up by resource name rather than through android.R.id.
        // getIdentifier gives 0 when the name is unknown.
        final View divider = alertDialog.findViewById(alertDialog.getContext().getResources().getIdentifier(dividerId, null, null));
        // The title divider is not present on every platform version.
        if (divider != null) {
            divider.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        }

        return alertDialog;
    }

    /** Checks if the wifi network is connected.
     * @return boolean flag - true if connected false otherwise. */
    public static boolean isWifiConnected() {
        // Wi-Fi counts as up while it is still connecting as well as when connected. A missing
        // connectivity service or missing Wi-Fi info yields false.
        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connManager == null) {
            return false;
        }

        final NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifiNetworkInfo == null) {
            return false;
        }

        return wifiNetworkInfo.isConnectedOrConnecting();
    }

    /** Checks if the mobile network is available.
     * @return boolean flag - true if available false otherwise. */
    public static boolean isMobileConnected() {
        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connManager == null) {
            return false;
        }

        final NetworkInfo mobileNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (mobileNetworkInfo == null) {
            return false;
        }

        // The mobile check uses isAvailable, a looser test than Wi-Fi's: it can be true while no
        // mobile connection has yet been made.
        return mobileNetworkInfo.isAvailable();
    }

    /** Checks if the network is available.
     * @return boolean flag - true if availale false otherwise. */
    public static boolean isNetworkAvailable() {
        // Wi-Fi is checked first and short-circuits, so the mobile query runs only when Wi-Fi
        // reports false. The result is true if either network passes its own test.
        return (isWifiConnected() || isMobileConnected());
    }
}
