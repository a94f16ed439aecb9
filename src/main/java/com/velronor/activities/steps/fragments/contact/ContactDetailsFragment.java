/*
 * Runs the contact step of the booking. onCreateView binds the form, fills it from the saved
 * contact, starts the airline request and wires six buttons to the worker methods. Every finishing
 * path first validates, then saveFormData stores the contact in BookingManager, and the path ends
 * in finishReservation, either directly or after the card result reaches onActivityResult. Coupon
 * and reservation replies share onResponse and onFailure, which move to the UI thread through
 * ReplyRunnable, and showReply tells them apart by service type. BookingManager must hold an offer
 * before the view is built, because showPrice reads it.
 */
package com.velronor.activities.steps.fragments.contact;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.paypal.android.sdk.payments.PayPalService;
import com.velronor.R;
import com.velronor.activities.parent.SharedApplication;
import com.velronor.activities.steps.StepProvider;
import com.velronor.activities.steps.fragments.abstr.DataFillFragment;
import com.velronor.activities.steps.parent.ParentFragment;
import com.velronor.activities.steps.payment.CreditCardPaymentActivity;
import com.velronor.activities.steps.success.ReservationFinish;
import com.velronor.activities.terms.TermsActivity;
import com.velronor.booking.BookingManager;
import com.velronor.booking.model.BookingRequest;
import com.velronor.booking.step.BookingStep;
import com.velronor.flight.model.City;
import com.velronor.pricing.model.CouponRequest;
import com.velronor.pricing.model.PriceCalculator;
import com.velronor.webservice.PostRequestFactory;
import com.velronor.webservice.ResponseListener;
import com.velronor.webservice.ServiceType;
import com.velronor.webservice.WebRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third booking step: the contact form, the frequent flyer airline, a coupon, and the four ways to
 * finish the booking. Coupon and reservation replies come back through ResponseListener.
 */
public class ContactDetailsFragment extends ParentFragment implements StepProvider, ResponseListener {

    /////////////////////////////////////////////////////////////////////////////////////
    // Members
    /////////////////////////////////////////////////////////////////////////////////////

    Spinner ffpSpinner;
    /**
     * FrequentFlyerCallback fills this list and the spinner adapter shows it. The adapter gets
     * this same list object, so the list must never be replaced, only filled.
     */
    List ffpAirlines = new ArrayList();
    /**
     * Spinner position of the chosen airline, starting at 0. saveFormData checks it against the
     * list size because the list may still be empty.
     */
    int selectedIndex;
    /**
     * Bound again each time showLoginDialog inflates a dialog, so they always point at the latest
     * dialog's fields.
     */
    EditText usernameEdit;
    EditText passwordEdit;
    /**
     * saveFormData writes these into remarks and comments. They stay null unless something assigns
     * them, so a submit without agent login sends null there.
     */
    String savedUsername;
    String savedPassword;
    private EditText firstName;
    private EditText lastName;
    private EditText phone;
    private EditText countryCode;
    private EditText email;
    private EditText ffpNumber;
    private EditText couponEdit;
    private TextView priceView;
    /**
     * Kept after checkCoupon so showReply can read both its result and its code. A newer check
     * replaces it.
     */
    private CouponRequest couponRequest;
    /**
     * Created by finishReservation and cancelled in showReply when the reservation reply arrives.
     */
    private ProgressDialog progressDialog;

    /////////////////////////////////////////////////////////////////////////////////////
    // Initialization Methods
    /////////////////////////////////////////////////////////////////////////////////////

    public static ContactDetailsFragment newInstance() {
        return new ContactDetailsFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_contact_details, parent, false);

        this.firstName = (EditText) view.findViewById(R.id.firstNameTextEdit);
        this.lastName = (EditText) view.findViewById(R.id.lastNameTextEdit);
        this.phone = (EditText) view.findViewById(R.id.phoneTextEdit);
        this.countryCode = (EditText) view.findViewById(R.id.countryCode);
        this.email = (EditText) view.findViewById(R.id.emailTextEdit);
        this.ffpNumber = (EditText) view.findViewById(R.id.ffpNumberTextEdit);
        this.couponEdit = (EditText) view.findViewById(R.id.couponTextEdit);
        this.priceView = (TextView) view.findViewById(R.id.priceTextView);

        // The saved contact keeps the fields the way saveFormData maps them.
        final BookingRequest saved = BookingManager.getInstance().loadContactInfo();
        // With no saved contact the form stays empty.
        if (saved != null) {
            this.firstName.setText(saved.firstName);
            this.lastName.setText(saved.lastName);
            this.email.setText(saved.phone);
            this.countryCode.setText(saved.email);
            this.phone.setText(saved.country);
            this.ffpNumber.setText(saved.address);
        }

        this.ffpSpinner = (Spinner) view.findViewById(R.id.ffpSpinner);
        // The adapter wraps ffpAirlines itself, so the callback can fill the list later and then
        // only needs to refresh the adapter.
        this.ffpSpinner.setAdapter(new TitleSpinnerAdapter(this, this.getActivity(), R.layout.spinner_item, R.id.titleTextView, this.ffpAirlines));
        this.ffpSpinner.setOnItemSelectedListener(new ItemSelectedListener(this));
        // The reply goes to FrequentFlyerCallback, not to this fragment's onResponse, so showReply
        // never sees it.
        PostRequestFactory.createFreqFlierAirlinesRequest(new FrequentFlyerCallback(this)).execute();

        view.findViewById(R.id.couponButton).setOnClickListener(new CouponClickListener(this));
        view.findViewById(R.id.termsButton).setOnClickListener(new TermsClickListener(this));
        view.findViewById(R.id.creditCardButton).setOnClickListener(new CreditCardClickListener(this));
        view.findViewById(R.id.payPalButton).setOnClickListener(new PayPalClickListener(this));
        view.findViewById(R.id.withoutPaymentButton).setOnClickListener(new WithoutPaymentClickListener(this));
        view.findViewById(R.id.agentLoginButton).setOnClickListener(new AgentLoginClickListener(this));

        // Shows the offer's current total. A coupon changes that total only after a successful
        // check.
        this.showPrice();
        return view;
    }

    @Override
    public BookingStep getStep() {
        return BookingStep.Step_Three;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Worker Methods
    /////////////////////////////////////////////////////////////////////////////////////

    final void openTerms() {
        this.startActivity(new Intent(this.getActivity(), TermsActivity.class));
    }

    final void payWithCreditCard() {
        // A failed validation stops with an alert and saves nothing. The contact is saved before
        // the card screen opens so that onActivityResult can set the token on this contact.
        if (this.validateInput()) {
            this.saveFormData();
            // The request code lets onActivityResult ignore results coming from other activities.
            this.startActivityForResult(new Intent(this.getActivity(), CreditCardPaymentActivity.class), DataFillFragment.PAYMENT_REQUEST_CODE);
        }
    }

    final void payWithPayPal() {
        if (this.validateInput()) {
            this.saveFormData();
            final PriceCalculator offer = BookingManager.getInstance().getOffer();
            final String paymentId = PayPalService.pay(BigDecimal.valueOf(offer.totalPrice), offer.vehicle.currency);
            // A null payment id counts as a failed payment, so no reservation is sent.
            if (paymentId != null) {
                // The token goes on the contact that was saved just above, so saveFormData must
                // run before this line.
                BookingManager.getInstance().getContactInfo().setToken(paymentId);
                this.finishReservation();
            } else {
                SharedApplication.showAlertDialog(this.getActivity(), this.getString(R.string.error), this.getString(R.string.contact_step_payment_failed)).show();
            }
        }
    }

    final void submitWithoutPayment() {
        if (this.validateInput()) {
            this.saveFormData();
            this.finishReservation();
        }
    }

    /**
     * The form is checked before the dialog opens, because its OK button saves and sends at once.
     */
    final void showLoginDialog() {
        if (this.validateInput()) {
            // Inflated with a null parent because the dialog supplies its own. Each call builds a
            // fresh view.
            final View view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_agent_login, null);
            this.usernameEdit = (EditText) view.findViewById(R.id.usernameTextEdit);
            this.passwordEdit = (EditText) view.findViewById(R.id.passwordTextEdit);
            new AlertDialog.Builder(this.getActivity())
                    .setTitle(this.getString(R.string.contact_step_agent_login))
                    .setView(view)
                    .setPositiveButton(this.getString(R.string.ok), new SaveContactDialogListener(this))
                    .setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
                    .create().show();
        }
    }

    final void checkCoupon() {
        // Each check gets a new request object, so showReply reads the result of the latest check.
        // An empty field is still sent, and the reply decides whether it is valid.
        this.couponRequest = new CouponRequest();
        this.couponRequest.couponCode = this.couponEdit.getText().toString();
        this.couponRequest.currency = BookingManager.getInstance().getOffer().vehicle.currency;
        // The fragment itself is the listener, so the reply comes back through onResponse or
        // onFailure.
        PostRequestFactory.createCouponVerificationRequest(this.couponRequest, this).execute();
    }

    /**
     * Maps the fields as ContactDetailsActivity.submitRequest does, which is what buildRequestJson
     * reads: phone holds the e-mail, email the country code and country the phone number.
     */
    final void saveFormData() {
        // Each call creates a new object that replaces the stored contact, which drops any token
        // set on an earlier contact.
        final BookingRequest contact = new BookingRequest();
        contact.firstName = this.firstName.getText().toString();
        contact.lastName = this.lastName.getText().toString();
        contact.phone = this.email.getText().toString();
        contact.email = this.countryCode.getText().toString();
        contact.country = this.phone.getText().toString();
        // An index out of range, such as 0 while the list is still empty, leaves city null.
        if (this.selectedIndex < this.ffpAirlines.size()) {
            contact.city = (City) this.ffpAirlines.get(this.selectedIndex);
        }
        contact.address = this.ffpNumber.getText().toString();
        contact.remarks = this.savedUsername;
        contact.comments = this.savedPassword;
        BookingManager.getInstance().setContactInfo(contact);
    }

    final void finishReservation() {
        this.progressDialog = new ProgressDialog(this.getActivity());
        // The dialog cannot be cancelled, so the user waits until showReply closes it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(this.getString(R.string.finishing_reservation));
        this.progressDialog.show();

        // Only the listener is passed here. The reply returns through onResponse or onFailure and
        // ends in showReply, which closes the progress dialog.
        PostRequestFactory.createReservationRequest(this).execute();
    }

    /**
     * Same checks, alerts and order as ContactDetailsActivity.validateInput.
     */
    private boolean validateInput() {
        // Checking stops at the first empty field, so only one alert shows. countryCode, the
        // airline and the ffp number are optional. The text is not trimmed, so a field holding
        // only spaces passes.
        if (this.firstName.getText().toString().isEmpty()) {
            SharedApplication.showAlertDialog(this.getActivity(), "", this.getString(R.string.no_first_name_message)).show();
            return false;
        }
        if (this.lastName.getText().toString().isEmpty()) {
            SharedApplication.showAlertDialog(this.getActivity(), "", this.getString(R.string.no_last_name_message)).show();
            return false;
        }
        if (this.phone.getText().toString().isEmpty()) {
            SharedApplication.showAlertDialog(this.getActivity(), "", this.getString(R.string.no_phone_message)).show();
            return false;
        }
        if (this.email.getText().toString().isEmpty()) {
            SharedApplication.showAlertDialog(this.getActivity(), "", this.getString(R.string.no_email_message)).show();
            return false;
        }
        return true;
    }

    private void showPrice() {
        final PriceCalculator offer = BookingManager.getInstance().getOffer();
        // The label is built in code. For example, a total of 120.5 with currency EUR shows
        // "Price: 120.5 EUR".
        this.priceView.setText("Price: " + offer.totalPrice + " " + offer.vehicle.currency);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Result Callbacks
    /////////////////////////////////////////////////////////////////////////////////////

    /**
     * The card page ends with RESULT_OK either way; only a non-empty key means it was paid.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == DataFillFragment.PAYMENT_REQUEST_CODE) {
            // A null intent counts as having no key, and it leads to the failure alert.
            final String key = data == null ? null : data.getStringExtra("transaction_key");
            if (key != null && !key.isEmpty()) {
                BookingManager.getInstance().getContactInfo().setToken(key);
                this.finishReservation();
            } else {
                SharedApplication.showAlertDialog(this.getActivity(), this.getString(R.string.error), this.getString(R.string.contact_step_payment_failed)).show();
            }
        }
    }

    @Override
    public void onResponse(final WebRequest request) {
        // A detached fragment has no activity, so a late reply is dropped instead of being posted.
        if (this.getActivity() != null) {
            // The response text is read here, on the calling thread, and handed on together with
            // the request.
            this.getActivity().runOnUiThread(new ReplyRunnable(this, request, request.getResponse()));
        }
    }

    @Override
    public void onFailure(final WebRequest request, final String errorMessage) {
        if (this.getActivity() != null) {
            // A null response marks the failure for showReply. errorMessage is not passed on.
            this.getActivity().runOnUiThread(new ReplyRunnable(this, request, null));
        }
    }

    /**
     * Runs on the UI thread. response is null when the request failed. Only a reply holding
     * MakeReservationResult is a reservation; a refused one carries an "error" instead.
     */
    final void showReply(final WebRequest request, final String response) {
        // Coupon replies return early and never touch progressDialog, which only a reservation
        // opens.
        if (request.getServiceType() == ServiceType.WS_CouponVerifiction) {
            // A null response and a false result from parseJson both lead to the invalid-coupon
            // alert.
            if (response != null && this.couponRequest.result.parseJson(response)) {
                final PriceCalculator offer = BookingManager.getInstance().getOffer();
                // The offer is repriced in place from the coupon's amount and type. showPrice and
                // payWithPayPal both read this same offer afterwards.
                offer.calculatePrice(true, this.couponRequest.result.amount, this.couponRequest.result.type);
                offer.priceNote = this.couponRequest.couponCode;
                this.showPrice();
            } else {
                SharedApplication.showAlertDialog(this.getActivity(), this.getString(R.string.error), this.getString(R.string.contact_step_coupon_invalid)).show();
            }
            return;
        }

        // Every reply that is not a coupon reply is treated as the reservation reply.
        this.progressDialog.cancel();
        boolean reserved = false;
        try {
            // isNull is true both for a missing key and for a JSON null, so either case counts as
            // refused. A reply that is not JSON throws, which also leaves reserved false.
            reserved = response != null && !new JSONObject(response).isNull("MakeReservationResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (reserved) {
            // Booking state is saved before leaving. finish then removes this step, so the back
            // button does not return to it.
            BookingManager.getInstance().saveAll();
            this.startActivity(new Intent(this.getActivity(), ReservationFinish.class));
            this.getActivity().finish();
        } else {
            SharedApplication.showAlertDialog(this.getActivity(), this.getString(R.string.error), this.getString(R.string.contact_step_reservation_failed)).show();
        }
    }
}
