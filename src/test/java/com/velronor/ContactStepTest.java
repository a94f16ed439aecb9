/*
 * Drives the contact and payment step end to end against the replacement servers. Each test books
 * the van deal, fills the form, picks a way to pay and checks the reservation body the server
 * received. Reservation counts are read before acting, so earlier tests in the same JVM, which
 * share the servers, do not skew the checks. sent ties the flow together: it waits for the step to
 * close, checks the finish screen and the saved booking, and returns the JSON that was posted.
 */
package com.velronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.paypal.android.sdk.payments.PayPalService;
import com.velronor.activities.steps.StepsActivity;
import com.velronor.activities.steps.fragments.deals.DealDetailFragment;
import com.velronor.activities.steps.fragments.deals.DealDetailTest;
import com.velronor.activities.steps.payment.CreditCardPaymentActivity;
import com.velronor.activities.steps.payment.JSInterface;
import com.velronor.activities.steps.success.ReservationFinish;
import com.velronor.activities.terms.TermsActivity;
import com.velronor.booking.BookingManager;
import com.velronor.booking.model.BookingRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServers;

@RunWith(AppTestRunner.class)
public class ContactStepTest {

    /** Step 3 after booking the van (86 USD) for Ben Gurion to Tel Aviv, with the airlines loaded. */
    private static View contact() {
        // Deal index 1 is the van; its detail's Book now button leads to the contact step.
        final DealDetailFragment detail = DealDetailTest.choose(DealDetailTest.deals(DealDetailTest.telAviv()), 1);
        detail.getView().findViewById(R.id.bookNowButton).performClick();
        final View form = TestSupport.step((StepsActivity) detail.getActivity()).getView();
        // The frequent flier spinner fills from a server call; three entries mean the airlines
        // arrived and the form is ready.
        TestSupport.idleUntil(() -> ((Spinner) form.findViewById(R.id.ffpSpinner)).getAdapter().getCount() == 3);
        return form;
    }

    private static void fill(final View form, final String email) {
        TestSupport.type((EditText) form.findViewById(R.id.firstNameTextEdit), "Dana");
        TestSupport.type((EditText) form.findViewById(R.id.lastNameTextEdit), "Levi");
        TestSupport.type((EditText) form.findViewById(R.id.phoneTextEdit), "0501234567");
        TestSupport.type((EditText) form.findViewById(R.id.emailTextEdit), email);
    }

    private static String text(final View view, final int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String opened(final Activity activity) {
        // Takes the next started intent off the shadow's queue, so each call consumes one started
        // activity.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void alerted(final View form, final int message) {
        // Polls until the shown alert carries this string, which gives asynchronous checks time to
        // answer.
        TestSupport.idleUntil(() -> form.getContext().getString(message).equals(TestSupport.alertMessage()));
    }

    /** Waits for the reservation, checks the finish screen opened and the booking was saved; returns what was sent. */
    private static JSONObject sent(final View form, final int before) throws Exception {
        final Activity steps = (Activity) form.getContext();
        TestSupport.idleUntil(steps::isFinishing);
        assertEquals(before + 1, StubServers.reservations().size());
        assertEquals(ReservationFinish.class.getName(), opened(steps));
        // Resetting and then calling loadAll proves that the offer and contact were persisted, not
        // just held in memory.
        BookingManager.getInstance().reset();
        BookingManager.getInstance().loadAll();
        assertEquals("302", BookingManager.getInstance().getOffer().vehicle.serviceId);
        assertEquals("Dana Levi", BookingManager.getInstance().getContactName());
        // Indexing by the earlier count picks this test's reservation, not a previous one.
        return new JSONObject(StubServers.reservations().get(before));
    }

    @Test
    public void withoutPayment() throws Exception {
        final View form = contact();
        final int before = StubServers.reservations().size();
        form.findViewById(R.id.termsButton).performClick();
        // Terms opens its own screen without leaving the form.
        assertEquals(TermsActivity.class.getName(), opened((Activity) form.getContext()));
        form.findViewById(R.id.withoutPaymentButton).performClick();
        // An empty form fails on the first name before anything is sent.
        alerted(form, R.string.no_first_name_message);
        final EditText coupon = (EditText) form.findViewById(R.id.couponTextEdit);
        TestSupport.type(coupon, "NOPE");
        form.findViewById(R.id.couponButton).performClick();
        alerted(form, R.string.contact_step_coupon_invalid);
        coupon.getText().clear();
        TestSupport.type(coupon, "WELCOME10");
        form.findViewById(R.id.couponButton).performClick();
        // A valid coupon reprices the trip from 86 to 77.4, 10 percent off, and the price text
        // changes once the server answers.
        TestSupport.idleUntil(() -> text(form, R.id.priceTextView).equals("Price: 77.4 USD"));
        ((Spinner) form.findViewById(R.id.ffpSpinner)).setSelection(2);
        TestSupport.idleUntil(() -> true);
        fill(form, "dana@example.com");
        form.findViewById(R.id.withoutPaymentButton).performClick();

        final JSONObject json = sent(form, before);
        assertEquals("+972501234567", json.getString("clientPhone"));
        assertEquals("dana@example.com", json.getString("clientEmail"));
        // The coupon price, not the base 86, is what gets sent as the total.
        assertEquals(77.4, json.getDouble("paymentTotal"), 1e-9);
        assertEquals("WELCOME10", json.getString("coupon"));
        // Spinner position 2 was sent as frequent flier id 3.
        assertEquals(3, json.getInt("FrequentFlierID"));
        // Without payment, the payment id is the string null.
        assertEquals("null", json.getString("paymentID"));

        // A fresh contact step is filled from the booking saved by the reservation.
        final View again = contact();
        assertEquals("Dana", text(again, R.id.firstNameTextEdit));
        assertEquals("0501234567", text(again, R.id.phoneTextEdit));
        assertEquals("dana@example.com", text(again, R.id.emailTextEdit));
    }

    private static void pay(final View form, final boolean success) {
        final Activity steps = (Activity) form.getContext();
        form.findViewById(R.id.creditCardButton).performClick();
        final Intent started = shadowOf(steps).getNextStartedActivity();
        // The card screen is built from the very intent the step started, so it gets the same
        // extras.
        final CreditCardPaymentActivity card = Robolectric.buildActivity(CreditCardPaymentActivity.class, started).setup().get();
        final WebView page = (WebView) card.findViewById(R.id.iframeWebView);
        // The page receives the amount, the van's 86.0, in its query.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("?sum=86.0&currency=2&lang=us"));
        final JSInterface js = (JSInterface) shadowOf(page).getJavascriptInterface("JSInterface");
        if (success) {
            // Simulates the page's script calling back; the second element becomes the payment id
            // sent later.
            js.onSuccess(new String[] {"approved", "TX-42"});
        } else {
            js.onFailed("declined");
        }
        // Either outcome closes the card screen.
        assertTrue(card.isFinishing());
        // Hands the card screen's result to the step as the system would, which triggers the
        // step's reaction.
        shadowOf(steps).receiveResult(started, Activity.RESULT_OK, shadowOf(card).getResultIntent());
    }

    @Test
    public void creditCard() throws Exception {
        final View form = contact();
        final int before = StubServers.reservations().size();
        fill(form, "dana@example.com");
        pay(form, false);
        // A declined card shows the failure alert and sends no reservation; the form stays usable
        // for a second try.
        alerted(form, R.string.contact_step_payment_failed);
        assertEquals(before, StubServers.reservations().size());
        pay(form, true);
        assertEquals("TX-42", sent(form, before).getString("paymentID"));
    }

    @Test
    public void payPal() throws Exception {
        final View form = contact();
        final int before = StubServers.reservations().size();
        fill(form, "dana@example.com");
        form.findViewById(R.id.payPalButton).performClick();
        alerted(form, R.string.contact_step_payment_failed);
        assertEquals(before, StubServers.reservations().size());
        // Until the payment service is told to answer paid, a click fails; afterwards PAY-7 comes
        // back and is sent.
        PayPalService.answerPaid("PAY-7");
        form.findViewById(R.id.payPalButton).performClick();
        assertEquals("PAY-7", sent(form, before).getString("paymentID"));
    }

    @Test
    public void agentLogin() throws Exception {
        final View form = contact();
        final int before = StubServers.reservations().size();
        fill(form, "dana@example.com");
        form.findViewById(R.id.agentLoginButton).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TestSupport.type((EditText) dialog.findViewById(R.id.usernameTextEdit), "agent7");
        TestSupport.type((EditText) dialog.findViewById(R.id.passwordTextEdit), "s3cret");
        // The credentials typed in the dialog are sent in the reservation body.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final JSONObject json = sent(form, before);
        assertEquals("agent7", json.getString("UserName"));
        assertEquals("s3cret", json.getString("password"));
    }

    @Test
    public void refusedReservation() {
        final View form = contact();
        final int before = StubServers.reservations().size();
        // With null as the email the reservation fails: an alert appears, nothing is recorded and
        // the step stays open.
        fill(form, "null");
        form.findViewById(R.id.withoutPaymentButton).performClick();
        alerted(form, R.string.contact_step_reservation_failed);
        assertEquals(before, StubServers.reservations().size());
        assertFalse(((Activity) form.getContext()).isFinishing());
    }

    @Test
    public void finishScreen() {
        BookingManager.getInstance().reset();
        final BookingRequest contact = new BookingRequest();
        // The contact step keeps the email in phone, so that is what the finish text shows.
        contact.phone = "dana@example.com";
        BookingManager.getInstance().setContactInfo(contact);
        final ReservationFinish finish = Robolectric.buildActivity(ReservationFinish.class).setup().get();
        assertEquals(finish.getString(R.string.last_screen_second_text, "dana@example.com"), text(finish.getWindow().getDecorView(), R.id.textWithEmailTextView));
        finish.findViewById(R.id.upsaleButton).performClick();
        // Upsale starts a new booking in the steps screen and closes the finish screen.
        assertEquals(StepsActivity.class.getName(), opened(finish));
        assertTrue(finish.isFinishing());
        final ReservationFinish again = Robolectric.buildActivity(ReservationFinish.class).setup().get();
        // Home closes the finish screen.
        again.findViewById(R.id.homeButton).performClick();
        assertTrue(again.isFinishing());
    }
}
