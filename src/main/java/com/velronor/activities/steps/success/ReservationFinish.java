/*
 * Shows the reservation-finished screen. The message comes from BookingManager's contact info: if
 * a phone number is present it is formatted into the confirmation text, and otherwise a fallback
 * text is shown. The upsale button restarts the steps flow, close finishes the screen, and the
 * menu button is hidden. When the intent carries the "Is Quote Key" flag, the quote message
 * replaces the text and the title is removed.
 */
package com.velronor.activities.steps.success;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velronor.R;
import com.velronor.booking.BookingManager;

public class ReservationFinish extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation_finish);

		TextView email = (TextView)findViewById(R.id.textWithEmailTextView);

		if (email != null) {
			if (BookingManager.getInstance().getContactInfo() != null && 
					BookingManager.getInstance().getContactInfo().phone != null) {
				email.setText(String.format(getString(R.string.last_screen_second_text), 
						BookingManager.getInstance().getContactInfo().phone));
			}
            else {
                email.setText(getString(R.string.last_screen_second_text_no_email));
            }
		}

        final Button upsaleButton = (Button) findViewById(R.id.upsaleButton);
        if (upsaleButton != null) {
            upsaleButton.setOnClickListener(new StartStepsListener(this));
        }
		final ImageButton closeButton = (ImageButton) findViewById(R.id.homeButton);
		if (closeButton != null) {
			closeButton.setOnClickListener(new FinishClickListener(this));
		}
		final ImageButton menuButton = (ImageButton) findViewById(R.id.menuButton);
		if (menuButton != null) {
			menuButton.setVisibility(View.INVISIBLE);
		}

		// This runs after the contact-info text is set, so for a quote it overrides that text; a
		// missing extra counts as false.
		if (getIntent().getBooleanExtra("Is Quote Key", false)) {

			if (email != null) {
				email.setText(getString(R.string.get_a_quote_final_message));
			}

			final TextView title = (TextView) findViewById(R.id.titleTextView);

			if (title != null) {
				title.setVisibility(View.GONE);
			}
		}
	}
}
