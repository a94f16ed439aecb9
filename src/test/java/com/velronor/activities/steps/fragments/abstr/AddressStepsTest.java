/*
 * Drives the ground pickup and address service-to screens on a fresh booking. Each missing input
 * is checked against the alert that Next raises for it, and the test then follows the place
 * suggestions, the map updates and the stored booking items. suggest types into the address field
 * and waits for the predictions, and choose fires the field's item listener and waits for the map
 * camera and the location id reply. Two tests work below the screens: one feeds
 * GroundServiceToAddress stub WebRequest replies, the other parses place details and prediction
 * JSON directly.
 */
package com.velronor.activities.steps.fragments.abstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.c;
import com.velronor.AppTestRunner;
import com.velronor.R;
import com.velronor.TestSupport;
import com.velronor.activities.contact.ContactDetailsActivity;
import com.velronor.activities.steps.StepsActivity;
import com.velronor.activities.steps.fragments.deals.ServiceDeals;
import com.velronor.activities.steps.fragments.pickup.GroundPickupAddressFragment;
import com.velronor.activities.steps.fragments.serviceto.GroundServiceToAddress;
import com.velronor.activities.steps.fragments.serviceto.ServiceToFragment;
import com.velronor.activities.steps.parent.ParentFragment;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.DropOffItem;
import com.velronor.booking.item.PickUpAddressItem;
import com.velronor.booking.item.PickUpItem;
import com.velronor.place.model.PlaceDetails;
import com.velronor.predictions.JsonPredictionParser;
import com.velronor.ui.fragments.FragmentFactory;
import com.velronor.webservice.ServiceType;
import com.velronor.webservice.WebRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;

/** Ground pickup and address drop-off, and the place rules they rest on. */
@RunWith(AppTestRunner.class)
public class AddressStepsTest {

    @Test
    public void groundPickup() {
        final StepsActivity steps = TestSupport.openSteps();
        TestSupport.step(steps).getView().findViewById(R.id.fromAddressButton).performClick();
        final Fragment step = TestSupport.step(steps);
        final View view = step.getView();
        // Each assertAlert presses Next and expects one alert. The order here follows the screen's
        // checks: no address, address not valid, no date, no time.
        assertAlert(view, R.string.no_address_pickup_message);
        final AutoCompleteTextView field = suggest(view, "Dizengoff", 2);
        assertEquals("Dizengoff Square, Dizengoff St, Tel Aviv-Yafo, 6433610, Israel", row(field, 1));
        // Typed text alone is not accepted as an address; a suggestion has to be chosen.
        assertAlert(view, R.string.address_not_valid);
        choose(step, field, 1, 32.0778);
        assertEquals(34.7740, map(step).getMarkers().get(0).getPosition().longitude, 0);
        // The chosen place is marked on the map at its longitude, and the camera zoom is 15.
        assertEquals(15f, map(step).getZoom(), 0);

        assertAlert(view, R.string.no_date_of_pickup_message);
        // A past date raises its own alert straight from the picker, with no press of Next.
        pickDate(view, LocalDate.now().minusDays(1));
        assertEquals(steps.getString(R.string.reservation_past_date_message), TestSupport.alertMessage());
        final LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickDate(view, tomorrow);
        assertAlert(view, R.string.no_time_of_pickup_message);
        TestSupport.pickTime((EditText) view.findViewById(R.id.timeTextEdit), 9, 30);
        view.findViewById(R.id.nextButton).performClick();

        assertTrue(TestSupport.step(steps) instanceof ServiceToFragment);
        final PickUpItem pickup = (PickUpItem) BookingManager.getInstance().getPickup();
        assertEquals("201", pickup.getLabel());
        assertEquals("Dizengoff St, Tel Aviv-Yafo, 6433610, Israel", pickup.getLocation().formattedAddress);
        // Compared to the minute: 09:30 tomorrow, read as UTC epoch seconds and divided by 60,
        // must equal the item's milliseconds divided by 60 000. The item therefore holds the local
        // wall time as if it were UTC.
        assertEquals(tomorrow.atTime(9, 30).toEpochSecond(ZoneOffset.UTC) / 60, pickup.getTime() / 60_000);
        // The expected hour count is the current Asia/Jerusalem offset in whole hours, for example
        // 10800 s / 3600 = 3. The item gets it later, so it is polled.
        final int hours = ZoneId.of("Asia/Jerusalem").getRules().getOffset(Instant.now()).getTotalSeconds() / 3600;
        TestSupport.idleUntil(() -> pickup.getHourCount() == hours);
    }

    @Test
    public void restoredPickupOfAnEarlierYearIsRefused() {
        final StepsActivity steps = TestSupport.openSteps();
        final PlaceDetails place = new PlaceDetails();
        place.placeId = "dizengoff-square";
        place.formattedAddress = "Dizengoff Square, Dizengoff St, Tel Aviv-Yafo, 6433610, Israel";
        final LocalDate day = LocalDate.now().minusYears(1);
        final PickUpItem saved = new PickUpItem(place, 0);
        // the item's slots are crossed as the fragment stores them: year, month, day, hour, minute
        saved.setHour(day.getYear());
        saved.setMinute(day.getMonthValue() - 1);
        saved.setDay(day.getDayOfMonth());
        saved.setMonth(9);
        saved.setYear(30);
        BookingManager.getInstance().setPickup(saved);
        TestSupport.step(steps).getView().findViewById(R.id.fromAddressButton).performClick();
        // A restored pickup from a year ago makes Next raise time_error_message, and the screen
        // stays on ground pickup.
        assertAlert(TestSupport.step(steps).getView(), R.string.time_error_message);
        assertTrue(TestSupport.step(steps) instanceof GroundPickupAddressFragment);
    }

    @Test
    public void addressDropOff() {
        final StepsActivity steps = TestSupport.openSteps();
        // An airport-style pickup is stored and the service-to step is swapped in directly,
        // skipping the pickup screens.
        BookingManager.getInstance().setPickup(new PickUpAddressItem("101", "DL46", "Ben Gurion Airport", System.currentTimeMillis()));
        ((ParentFragment) TestSupport.step(steps)).replaceFragment((ParentFragment) FragmentFactory.createServiceToFragment());
        TestSupport.step(steps).getView().findViewById(R.id.fromAddressButton).performClick();
        final Fragment step = TestSupport.step(steps);
        final View view = step.getView();
        assertAlert(view, R.string.no_service_to_address);

        // For this address Next raises the request-a-quote alert, and its positive button starts
        // ContactDetailsActivity.
        choose(step, suggest(view, "Eilat", 1), 0, 29.5536);
        view.findViewById(R.id.nextButton).performClick();
        final AlertDialog quote = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(steps.getString(R.string.request_quote_message), shadowOf(quote).getMessage().toString());
        quote.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContactDetailsActivity.class.getName(), shadowOf(steps).getNextStartedActivity().getComponent().getClassName());

        ((EditText) view.findViewById(R.id.addressName)).getText().clear();
        choose(step, suggest(view, "Dizengoff", 2), 0, 32.0753);
        view.findViewById(R.id.nextButton).performClick();
        // With this address Next stores a DropOffItem and moves on to the deals, which show two
        // cars once loaded.
        assertEquals("201", ((DropOffItem) BookingManager.getInstance().getDropoff()).getLabel());
        final ServiceDeals deals = TestSupport.step(steps);
        TestSupport.idleUntil(() -> ((ListView) deals.getView().findViewById(R.id.carsListView)).getChildCount() == 2);
    }

    @Test
    public void locationIdRepliesWithoutAnIdLeaveNone() {
        final GroundServiceToAddress step = new GroundServiceToAddress();
        // None of these replies yields an id: an entry without one, an empty list, no result key,
        // text that is not JSON, and a failed request. Single quotes become double quotes so the
        // JSON parses.
        final String[] replies = {"{'GetLocationIDResult':[{}]}", "{'GetLocationIDResult':[]}", "{}", "<html>", "failure"};
        for (String reply : replies) {
            // State is set fresh each round, with a stale photoReference and the pending flag, and
            // every reply must clear both.
            step.address = new PlaceDetails();
            step.address.photoReference = "old";
            step.locationPending = true;
            if (reply.equals("failure")) {
                step.onFailure(reply(null), "timeout");
            } else {
                step.onResponse(reply(reply.replace('\'', '"')));
            }
            assertNull(reply, step.address.photoReference);
            assertFalse(step.locationPending);
        }
    }

    @Test
    public void placeDetailsAndPredictionsParsing() throws Exception {
        final PlaceDetails place = new PlaceDetails();
        // A reply without a result makes parseJson return false.
        assertFalse(place.parseJson("{\"status\":\"NOT_FOUND\"}"));
        assertTrue(place.parseJson(("{'result':{'address_components':[{'long_name':'100','types':['postal_code_prefix']},"
            + "{'long_name':'10036','types':['postal_code']},{'long_name':'999','types':['postal_code_prefix']},"
            + "{'long_name':'Manhattan','types':['political','sublocality_level_1']}]}}").replace('\'', '"')));
        // postal_code wins over the postal_code_prefix entries on both sides of it. Here the body
        // holds seven keys, and locality, which was absent from the reply, appears as the string
        // "null".
        final JSONObject body = new JSONObject(place.getBody());
        assertEquals("10036", body.getString("postal_code"));
        assertEquals("Manhattan", body.getString("sublocality_level_1"));
        assertEquals("null", body.getString("locality"));
        assertEquals(7, body.length());

        // A denied prediction reply parses to null.
        assertNull(new JsonPredictionParser().parsePredictions("{\"status\":\"REQUEST_DENIED\"}"));
    }

    private static void assertAlert(final View view, final int message) {
        // Pressing Next is what raises the alert. The expected text is resolved through the view's
        // own context.
        view.findViewById(R.id.nextButton).performClick();
        assertEquals(view.getContext().getString(message), TestSupport.alertMessage());
    }

    /** Types the text and waits until the field lists that many suggestions for it. */
    private static AutoCompleteTextView suggest(final View view, final String text, final int count) {
        final AutoCompleteTextView field = (AutoCompleteTextView) view.findViewById(R.id.addressName);
        TestSupport.type(field, text);
        // The first row must also start with the typed text, so a list left over from an earlier
        // query is not taken for the new one.
        TestSupport.idleUntil(() -> field.getAdapter().getCount() == count && row(field, 0).startsWith(text));
        return field;
    }

    /** Picks a suggestion as a tap on the list does; waits until it is on the map and its location id reply is in. */
    private static void choose(final Fragment step, final AutoCompleteTextView field, final int row, final double latitude) {
        // A throwaway ListView stands in for the dropdown. The listener gets it as the parent with
        // the field's adapter, and the row serves as both position and id.
        final ListView list = new ListView(step.getActivity());
        list.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(list, null, row, row);
        final View bar = step.getView().findViewById(R.id.addressLoadProgressBar);
        // The camera target's latitude is compared exactly with the given value, and the address
        // progress bar must be gone as well.
        TestSupport.idleUntil(() -> map(step).getCameraTarget() != null && map(step).getCameraTarget().latitude == latitude
            && bar.getVisibility() == View.GONE);
    }

    private static String row(final AutoCompleteTextView field, final int row) {
        // The row is built with no parent, and rows are expected to be plain TextViews.
        return ((TextView) field.getAdapter().getView(row, null, null)).getText().toString();
    }

    private static void pickDate(final View view, final LocalDate day) {
        // getMonthValue runs from 1 to 12, so one is subtracted for the zero-based picker.
        TestSupport.pickDate((EditText) view.findViewById(R.id.dateTextEdit), day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    }

    private static c map(final Fragment step) {
        return ((SupportMapFragment) step.getChildFragmentManager().findFragmentById(R.id.map_container)).c();
    }

    private static WebRequest reply(final String body) {
        // The stub request never runs. It only reports the WS_GetLocationId service type and the
        // given body, so onResponse and onFailure can be called directly.
        return new WebRequest() {
            public void cancel() { }

            public boolean isRunning() { return false; }

            public void execute() { }

            public ServiceType getServiceType() {
                return ServiceType.WS_GetLocationId;
            }

            public String getResponse() {
                return body;
            }
        };
    }
}
