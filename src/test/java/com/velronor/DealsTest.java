/*
 * Exercises the deals list against the replacement servers, and the quote path taken when a trip
 * has no offers. The first test checks each vehicle row's texts and that its picture arrives, then
 * opens the chosen deal. The second forces the deals step for a pickup without offers, accepts the
 * quote dialog, walks the contact form through its checks and follows the result back to the steps
 * screen.
 */
package com.velronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velronor.activities.contact.ContactDetailsActivity;
import com.velronor.activities.steps.StepsActivity;
import com.velronor.activities.steps.fragments.deals.DealDetailFragment;
import com.velronor.activities.steps.fragments.deals.DealDetailTest;
import com.velronor.activities.steps.fragments.deals.ServiceDeals;
import com.velronor.activities.steps.fragments.serviceto.HourItem;
import com.velronor.activities.steps.parent.ParentFragment;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.AsInstructedItem;
import com.velronor.booking.item.PickUpAddressItem;
import com.velronor.ui.fragments.FragmentFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServers;

/** Deals, and a quote request when there are none. */
@RunWith(AppTestRunner.class)
public class DealsTest {

    @Test
    public void dealsListTheVehiclesWithTheirPictures() {
        final ServiceDeals deals = DealDetailTest.deals(DealDetailTest.telAviv());
        final ListView cars = (ListView) deals.getView().findViewById(R.id.carsListView);
        // Each row holds the description, the seat count and the price shown on the choose button.
        final String[][] rows = {{"Sedan, up to 3 passengers", "3", "59 USD"}, {"Minivan, up to 7 passengers", "7", "86 USD"}};
        for (int i = 0; i < rows.length; i++) {
            final View row = cars.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.carDescription));
            assertEquals(rows[i][1], text(row, R.id.numberOfPlaces));
            assertEquals(rows[i][2], text(row, R.id.chooseButton));
            final ImageView image = (ImageView) row.findViewById(R.id.carImageView);
            // Pictures load asynchronously, so the test waits until the view holds a bitmap of the
            // served width.
            TestSupport.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
        }
        // Row 1, the minivan, opens its detail step.
        cars.getChildAt(1).findViewById(R.id.chooseButton).performClick();
        assertTrue(TestSupport.step((StepsActivity) deals.getActivity()) instanceof DealDetailFragment);
    }

    @Test
    public void noOffersLeadToAQuoteRequestThatClosesTheSteps() throws Exception {
        final StepsActivity steps = TestSupport.openSteps();
        // A pickup for which the test expects no offers, with a 4-hour as-instructed drop-off.
        BookingManager.getInstance().setPickup(new PickUpAddressItem("999", "AF1680", "Charles de Gaulle", System.currentTimeMillis()));
        BookingManager.getInstance().setDropoff(new AsInstructedItem(HourItem.of(4)));
        ((ParentFragment) TestSupport.step(steps)).replaceFragment((ParentFragment) FragmentFactory.createServiceDealsFragment());
        // Replacing the current step with the deals step makes it query offers; the empty answer
        // brings up the quote dialog.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        final AlertDialog quote = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(steps.getString(R.string.request_quote_message), shadowOf(quote).getMessage().toString());
        quote.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run, so the contact form is started for a result.
        shadowOf(Looper.getMainLooper()).idle();
        final IntentForResult request = shadowOf(steps).getNextStartedActivityForResult();

        final ContactDetailsActivity form = Robolectric.buildActivity(ContactDetailsActivity.class, request.intent).setup().get();
        final int[] fields = {R.id.firstNameTextEdit, R.id.lastNameTextEdit, R.id.phoneTextEdit, R.id.emailTextEdit};
        final int[] alerts = {R.string.no_first_name_message, R.string.no_last_name_message, R.string.no_phone_message, R.string.no_email_message};
        final String[] values = {"Noa", "Katz", "0521234567", "noa@example.com"};
        // The country code goes in first; it later prefixes the phone as +972.
        TestSupport.type((EditText) form.findViewById(R.id.countryCode), "972");
        // Each pass clicks request with one field still empty and expects that field's alert, in
        // the order first name, last name, phone, email, then fills it.
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.requestButton).performClick();
            assertEquals(form.getString(alerts[i]), TestSupport.alertMessage());
            TestSupport.type((EditText) form.findViewById(fields[i]), values[i]);
        }
        // Count before sending, since other tests add reservations to the same servers.
        final int sent = StubServers.reservations().size();
        form.findViewById(R.id.requestButton).performClick();
        TestSupport.idleUntil(form::isFinishing);
        assertEquals(sent + 1, StubServers.reservations().size());
        final JSONObject body = new JSONObject(StubServers.reservations().get(sent));
        // The phone loses its leading zero behind the typed code: 0521234567 becomes
        // +972521234567.
        assertEquals("Noa Katz noa@example.com +972521234567", body.getString("clientFirstName") + " "
            + body.getString("clientLastName") + " " + body.getString("clientEmail") + " " + body.getString("clientPhone"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Passing the OK result back makes the steps screen close.
        shadowOf(steps).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertTrue(steps.isFinishing());
    }

    private static String text(final View row, final int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
