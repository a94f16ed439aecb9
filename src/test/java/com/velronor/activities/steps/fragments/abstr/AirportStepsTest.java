/*
 * Drives the airport steps of StepsActivity under Robolectric. Each test opens a fresh steps
 * screen, taps the airport button, types a flight number and polls the fragment's own fields until
 * the lookup settles, then presses next. A step that succeeds is checked through the pickup or
 * drop-off item that BookingManager holds and through the fragment shown next. Mistakes are read
 * from the latest alert, toast or quote request dialog. Drop-off tests first complete a DL46
 * pickup to reach the second airport step, and BookingManager is one shared instance whose state
 * outlives each test.
 */
package com.velronor.activities.steps.fragments.abstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.velronor.AppTestRunner;
import com.velronor.R;
import com.velronor.TestSupport;
import com.velronor.activities.contact.ContactDetailsActivity;
import com.velronor.activities.steps.StepsActivity;
import com.velronor.activities.steps.fragments.deals.ServiceDeals;
import com.velronor.activities.steps.fragments.serviceto.ServiceToFragment;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.DropOffAddressItem;
import com.velronor.booking.item.PickUpAddressItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

/** Airport pickup and airport drop-off. */
@RunWith(AppTestRunner.class)
public class AirportStepsTest {
    private static final String JFK = "John F. Kennedy International Airport";
    /**
     * JUnit builds a new instance for every test, so each test gets its own steps screen and its
     * own date.
     */
    private final StepsActivity steps = TestSupport.openSteps();
    /**
     * Three days ahead of the device's today, a future date; pickupMistakes shows that two days
     * back is refused.
     */
    private final LocalDate day = LocalDate.now().plusDays(3);

    /** Taps the airport button of the step shown. */
    private AbstractAirportFragment airportStep() {
        // The click replaces the shown step, so the step is read again afterwards and returned as
        // the airport fragment.
        TestSupport.<Fragment>step(steps).getView().findViewById(R.id.fromAirportButton).performClick();
        return TestSupport.step(steps);
    }

    /** Types a flight number and waits for its airport, the end of loading and the zone offset. */
    private static void lookUp(final AbstractAirportFragment f, final String number) {
        TestSupport.type(f.flightNumberEdit, number);
        // Typing starts the lookup; the wait ends only when an airport is set, loading is over and
        // the flight has a zone offset other than zero.
        TestSupport.idleUntil(() -> f.airport != null && !f.loading && f.flight.hourOffset != 0);
    }

    private static void next(final AbstractAirportFragment f) {
        f.getView().findViewById(R.id.nextButton).performClick();
    }

    private void pickDay(final AbstractAirportFragment f, final LocalDate date) {
        // Picker months count from zero and LocalDate's from one, so March, value 3, is picked as
        // 2.
        TestSupport.pickDate((EditText) f.getView().findViewById(R.id.dateTextEdit), date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    /** Waits for a quote request dialog other than the given one. */
    private static AlertDialog quote(final AbstractAirportFragment f, final AlertDialog previous) {
        // Compared by identity, so a dialog already showing does not end the wait; null waits for
        // the first dialog.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message check tells the quote request apart from other alerts.
        assertEquals(f.getString(R.string.request_quote_message), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** The drop-off airport step, after a DL46 pickup. */
    private AbstractAirportFragment dropOffStep() {
        // Completing a pickup is what moves the screen on to the drop-off's own airport step.
        final AbstractAirportFragment pickup = airportStep();
        lookUp(pickup, "DL46");
        pickDay(pickup, day);
        next(pickup);
        return airportStep();
    }

    @Test
    public void airportPickup() {
        final AbstractAirportFragment f = airportStep();
        lookUp(f, "DL46");
        assertEquals(JFK, f.airportNameEdit.getText().toString());
        // The expected default is landing plus 20 minutes in New York time: 04:30 UTC becomes
        // 04:50 UTC, which reads 23:50 under UTC-5 and 00:50 under UTC-4.
        final EditText time = (EditText) f.getView().findViewById(R.id.timeTextEdit);
        // DL46's LLBG->KJFK leg lands the day after tomorrow at 04:30 UTC
        assertEquals(LocalDate.now(ZoneOffset.UTC).plusDays(2).atTime(4, 50).atOffset(ZoneOffset.UTC)
                .atZoneSameInstant(ZoneId.of("America/New_York")).format(DateTimeFormatter.ofPattern("HH:mm")), time.getText().toString());
        pickDay(f, day);
        // Overrides the default time with 10:15.
        TestSupport.pickTime(time, 10, 15);
        next(f);
        // The stored pickup holds label "102", the flight number as suburb and the airport name as
        // region.
        final PickUpAddressItem pickup = (PickUpAddressItem) BookingManager.getInstance().getPickup();
        assertEquals("102", pickup.getLabel());
        assertEquals("DL46", pickup.getSuburb());
        assertEquals(JFK, pickup.getRegion());
        // The stored time is the picked wall time counted as if it were UTC; both sides are cut to
        // whole minutes before comparing.
        assertEquals(day.atTime(10, 15).toEpochSecond(ZoneOffset.UTC) / 60, pickup.getTime() / 60000);
        // The hour count is New York's current offset in whole hours, -5 in winter or -4 in
        // summer.
        assertEquals(TimeZone.getTimeZone("America/New_York").getOffset(System.currentTimeMillis()) / 3600000, pickup.getHourCount());
        assertTrue(TestSupport.step(steps) instanceof ServiceToFragment);
    }

    @Test
    public void pickupMistakes() {
        final AbstractAirportFragment f = airportStep();
        // Each check below is reached only once the one before it passes, so their order follows
        // the fragment's validation.
        next(f);
        assertEquals(f.getString(R.string.no_flight_number_pickup), TestSupport.alertMessage());
        lookUp(f, "DL46");
        next(f);
        assertEquals(f.getString(R.string.no_date_of_pickup_message), TestSupport.alertMessage());
        pickDay(f, LocalDate.now().minusDays(2));
        // The past date is refused as soon as it is picked, without pressing next.
        assertEquals(f.getString(R.string.reservation_past_date_message), TestSupport.alertMessage());
        f.flightNumberEdit.setText("");
        // Emptying the field first and typing afterwards starts a new lookup.
        TestSupport.type(f.flightNumberEdit, "XX999");
        TestSupport.idleUntil(() -> f.getString(R.string.no_Flight_number_found_error).equals(ShadowToast.getTextOfLatestToast()));
        next(f);
        // The failed XX999 lookup leaves no airport, so next now reports it missing even though
        // DL46 had found one.
        assertEquals(f.getString(R.string.no_airport_pickup), TestSupport.alertMessage());
        assertFalse(BookingManager.getInstance().hasPickup());
    }

    @Test
    public void unservedPickupAirportOffersQuote() {
        final AbstractAirportFragment f = airportStep();
        TestSupport.type(f.flightNumberEdit, "AF1680");
        // AF1680 lands at an airport with no service, so a quote is offered; accepting it opens
        // the contact details screen.
        quote(f, null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContactDetailsActivity.class.getName(), shadowOf(steps).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void airportDropOff() {
        final AbstractAirportFragment f = dropOffStep();
        next(f);
        // An empty number on the drop-off step gets its own service_to message.
        assertEquals(f.getString(R.string.no_flight_number_service_to), TestSupport.alertMessage());
        lookUp(f, "DL46");
        assertEquals(f.getString(R.string.flight_service_to_detected), ShadowToast.getTextOfLatestToast());
        next(f);
        final DropOffAddressItem dropOff = (DropOffAddressItem) BookingManager.getInstance().getDropoff();
        // The drop-off takes the departure end of DL46, label "101" and Ben Gurion, where the
        // pickup took the arrival end.
        assertEquals("101", dropOff.getLabel());
        assertEquals("DL46", dropOff.getSuburb());
        assertEquals("Ben Gurion Airport", dropOff.getRegion());
        assertTrue(TestSupport.step(steps) instanceof ServiceDeals);
        // leave before the deals arrive: their rows read the booking, which the next test resets
        steps.onBackPressed();
        TestSupport.step(steps);
    }

    @Test
    public void dropOffUnknownAndUnservedFlights() {
        final AbstractAirportFragment f = dropOffStep();
        TestSupport.type(f.flightNumberEdit, "XX999");
        TestSupport.idleUntil(() -> f.getString(R.string.no_Flight_number_found_error).equals(ShadowToast.getTextOfLatestToast()));
        next(f);
        // An unknown flight leaves the drop-off without an airport.
        assertEquals(f.getString(R.string.no_airport_service_to), TestSupport.alertMessage());
        f.flightNumberEdit.setText("");
        TestSupport.type(f.flightNumberEdit, "AF1680");
        // The latest dialog at this moment is passed as previous, so only a dialog shown after
        // typing AF1680 ends the wait.
        final AlertDialog first = quote(f, ShadowAlertDialog.getLatestAlertDialog());
        // Pressing next with the unserved airport shows the quote request a second time.
        next(f);
        quote(f, first);
        assertFalse(BookingManager.getInstance().hasDropoff());
    }
}
