/*
 * Shows a title-less splash with the stored contact name. After 3000 ms it hands off to
 * OpenHomeRunnable, which starts HomeActivity with a fade and finishes this screen. The handler is
 * kept in a field so onDestroy can drop the pending post.
 */
package com.velronor.activities.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.velronor.R;
import com.velronor.booking.BookingManager;

public class SplashScreen extends Activity {

    private Handler handler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_splash_screen);

        final TextView nameTextView = (TextView) this.findViewById(R.id.splashNameTextView);
        final String contactName = BookingManager.getInstance().getContactName();

        if (nameTextView != null && contactName != null) {
            nameTextView.setText(contactName);
            nameTextView.setTextSize(18.0F);
        }

        final OpenHomeRunnable runnable = new OpenHomeRunnable(this);
        this.handler = new Handler();
        // The handler is created on the main thread here, so the runnable later runs on that
        // thread, 3000 ms after onCreate.
        this.handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is left before its 3 s opens no home screen later.
        this.handler.removeCallbacksAndMessages(null);
    }
}
