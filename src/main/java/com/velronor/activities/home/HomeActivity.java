/*
 * Runs the home screen: it inflates the layout, wires the menu, book-now and last-booking controls
 * to listeners that call back into it, and shows the stored contact name whenever the screen
 * becomes visible. openSteps and openStepsAndReset both refuse to move on without a network,
 * showing an error alert instead; otherwise they open StepsActivity with a slide-up transition.
 * The second one calls BookingManager.loadAll first. Back press asks for confirmation through a
 * dialog whose buttons are ExitClickListener and DismissDialogClickListener.
 */
package com.velronor.activities.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velronor.R;
import com.velronor.booking.BookingManager;
import com.velronor.activities.parent.ParentActivity;
import com.velronor.activities.parent.SharedApplication;
import com.velronor.activities.steps.StepsActivity;

public class HomeActivity extends ParentActivity {

    /////////////////////////////////////////////////////////////////////////////////////
    // Initialization Callbacks
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there searches it
        // and would return null otherwise, leaving the buttons without listeners.
        this.setContentView(R.layout.activity_home);

        this.initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        // Must run first: it creates the menu popup that MenuImageClickListener reads on click.
        super.initViews();

        final ImageButton menuImageButton = (ImageButton) this.findViewById(R.id.menuImageButton);
        // Each view is looked up by id and skipped if it is absent, so a layout lacking one of
        // these controls still loads.
        if (menuImageButton != null) {
            menuImageButton.setOnClickListener(new MenuImageClickListener(this));
        }

        final Button bookNowButton = (Button) this.findViewById(R.id.bookNowButton);
        if (bookNowButton != null) {
            bookNowButton.setOnClickListener(new BookNowClickListener(this));
        }

        final TextView lastBookingTextView = (TextView) this.findViewById(R.id.lastBookingButtpn);
        if (lastBookingTextView != null) {
            lastBookingTextView.setOnClickListener(new LastBookingClickListener(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This is read in onStart rather than onCreate, so the name is fetched again each time the
        // screen becomes visible, including on return from StepsActivity. With no stored name, the
        // text view keeps its layout text and size.
        final TextView nameTextView = (TextView) this.findViewById(R.id.nameTextView);
        final String contactName = BookingManager.getInstance().getContactName();

        if (nameTextView != null && contactName != null) {
            nameTextView.setText(contactName);
            nameTextView.setTextSize(18.0F);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Worker Methods
    /////////////////////////////////////////////////////////////////////////////////////

    final void openSteps() {
        // Without Wi-Fi or mobile network, an error alert is built and shown, and StepsActivity is
        // not started.
        if (!SharedApplication.isNetworkAvailable()) {
            SharedApplication.showAlertDialog(this, this.getString(R.string.error), this.getString(R.string.no_internet_connection)).show();
            return;
        }

        try {
            final Intent intent = new Intent(this, StepsActivity.class);
            this.startActivity(intent);
            // This is called right after startActivity so the slide-up pair applies to this
            // transition. HomeButtonClickListener and StepsActivity.onBackPressed use the matching
            // slide-down pair on the way back.
            this.overridePendingTransition(R.anim.top_slide_up, R.anim.bottom_slide_up);
        }
        catch (Exception e1) {
            //
        }
    }

    final void openStepsAndReset() {
        if (!SharedApplication.isNetworkAvailable()) {
            SharedApplication.showAlertDialog(this, this.getString(R.string.error), this.getString(R.string.no_internet_connection)).show();
            return;
        }

        try {
            // This runs before StepsActivity starts, so that screen opens only after loadAll has
            // returned. If loadAll throws, the catch swallows it and StepsActivity is not started.
            BookingManager.getInstance().loadAll();

            final Intent intent = new Intent(this, StepsActivity.class);
            this.startActivity(intent);
            this.overridePendingTransition(R.anim.top_slide_up, R.anim.bottom_slide_up);
        }
        catch (Exception e1) {
            //
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Activity Override Methods
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {
        // The super call is left out, so back never closes the screen directly. It only shows a
        // cancelable confirmation: Yes finishes the activity and No dismisses the dialog.
        final AlertDialog.Builder backBuilder = new AlertDialog.Builder(this);
        backBuilder.setTitle(this.getString(R.string.close)).setMessage(this.getString(R.string.close_message)).setCancelable(true)
                .setPositiveButton(this.getString(R.string.yes), new ExitClickListener(this))
                .setNegativeButton(this.getString(R.string.no), new DismissDialogClickListener(this));

        final AlertDialog backDialog = backBuilder.create();
        backDialog.show();
    }
}
