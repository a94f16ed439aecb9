/*
 * Contact form for a booking. A tap on the request button runs submitRequest, which validates the
 * fields, stores a BookingRequest on the shared BookingManager, clears its offer, blocks the
 * screen with a progress dialog and starts the reservation request. QuoteCallback and its
 * runnables then reach back into progressDialog, so the dialog has to exist before the request
 * starts.
 */
package com.velronor.activities.contact;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.velronor.R;
import com.velronor.activities.parent.SharedApplication;
import com.velronor.booking.BookingManager;
import com.velronor.booking.model.BookingRequest;
import com.velronor.webservice.PostRequestFactory;

/**
 * Collects contact details and stores them on the BookingManager. It then sends the reservation
 * and closes once it is sent; a failed request leaves it open with the error.
 */
public class ContactDetailsActivity extends Activity
{
    /**
     * Package-private so the response runnables in this package can cancel it; it is null until
     * the first valid submit.
     */
    ProgressDialog progressDialog;
    private EditText firstName;
    private EditText lastName;
    private EditText email;
    private EditText phone;
    private EditText countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_details);

        bindViews();
    }

    private void bindViews()
    {
        firstName = (EditText)findViewById(R.id.firstNameTextEdit);
        lastName = (EditText)findViewById(R.id.lastNameTextEdit);
        phone = (EditText) findViewById(R.id.phoneTextEdit);
        countryCode = (EditText) findViewById(R.id.countryCode);
        email = (EditText)findViewById(R.id.emailTextEdit);

        Button requestButton = (Button) findViewById(R.id.requestButton);
        requestButton.setOnClickListener(new RequestClickListener(this));

        ImageButton homeButton = (ImageButton) findViewById(R.id.homeButton);

        // The layout may lack a home button, so its listener is only attached when the view
        // exists.
        if(homeButton != null)
            homeButton.setOnClickListener(new HomeClickListener(this));
    }

    /**
     * When validateInput fails, the alert it shows is the only effect: no booking data changes and
     * no request is sent.
     */
    final void submitRequest() {

        if( validateInput() ) {

            BookingRequest reservation = new BookingRequest();
            reservation.firstName = firstName.getText().toString();
            reservation.lastName = lastName.getText().toString();
            reservation.phone = email.getText().toString();
            reservation.email = countryCode.getText().toString();
            reservation.country = phone.getText().toString();

            // Contact info is kept on the BookingManager singleton, so it outlives this screen.
            BookingManager.getInstance().setContactInfo(reservation);
            BookingManager.getInstance().setOffer(null); // Clearing current offer

            // The dialog cannot be cancelled, so the screen stays blocked until a response
            // runnable cancels it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.finishing_reservation));
            progressDialog.show();

            // The outcome returns through QuoteCallback, which switches to the UI thread before
            // touching the dialog.
            PostRequestFactory.createReservationRequest(new QuoteCallback(this)).execute();
        }
    }

    /**
     * Checks first name, last name, phone and email in that order and stops at the first one that
     * is missing or empty, showing one untitled alert; a view not found in the layout counts as
     * empty. For example, a set first name and a blank last name show only the last-name alert and
     * return false.
     */
    public boolean validateInput() {

        if( firstName == null || firstName.getText() == null || firstName.getText().toString().isEmpty() ){
            SharedApplication.showAlertDialog(this, "", getString(R.string.no_first_name_message)).show();
            return false;
        }

        if( lastName == null || lastName.getText() == null || lastName.getText().toString().isEmpty() ) {
            SharedApplication.showAlertDialog(this, "", getString(R.string.no_last_name_message)).show();
            return false;
        }

        if( phone == null || phone.getText() == null || phone.getText().toString().isEmpty() ) {
            SharedApplication.showAlertDialog(this, "", getString(R.string.no_phone_message)).show();
            return false;
        }

        if( email == null || email.getText() == null || email.getText().toString().isEmpty() ) {
            SharedApplication.showAlertDialog(this, "", getString(R.string.no_email_message)).show();
            return false;
        }

        return true;
    }
}
