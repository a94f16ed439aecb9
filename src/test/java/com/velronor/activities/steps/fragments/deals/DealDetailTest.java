/*
 * Prices and books deals on the service deals screen. deals() puts a pickup at Ben Gurion tomorrow
 * and the given drop-off in BookingManager, swaps the current step for the deals fragment and
 * waits until both vehicle rows and one VIP offer are loaded. choose() taps a row's choose button
 * and returns the detail fragment. The tests then change child seats, the VIP option and the
 * passenger count, read the price text after each change, and press book now to check the stored
 * offer and the step that follows.
 */
package com.velronor.activities.steps.fragments.deals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velronor.AppTestRunner;
import com.velronor.R;
import com.velronor.TestSupport;
import com.velronor.activities.steps.StepsActivity;
import com.velronor.activities.steps.fragments.contact.ContactDetailsFragment;
import com.velronor.activities.steps.fragments.serviceto.HourItem;
import com.velronor.activities.steps.parent.ParentFragment;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.AsInstructedItem;
import com.velronor.booking.item.DropOffAddressItem;
import com.velronor.booking.item.DropOffItem;
import com.velronor.booking.item.PickUpAddressItem;
import com.velronor.booking.item.ServiceItem;
import com.velronor.place.model.PlaceDetails;
import com.velronor.pricing.model.PriceCalculator;
import com.velronor.ui.components.control.ImageTextComponent;
import com.velronor.ui.fragments.FragmentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class DealDetailTest {

    /** The deals screen after an airport pickup at Ben Gurion tomorrow, with both vehicles and LLBG's VIP offer loaded. */
    public static ServiceDeals deals(final ServiceItem dropoff) {
        final StepsActivity steps = TestSupport.openSteps();
        // 86_400_000 ms is 24 hours, so the pickup lies one day ahead.
        BookingManager.getInstance().setPickup(new PickUpAddressItem("101", "DL46", "Ben Gurion Airport", System.currentTimeMillis() + 86_400_000L));
        BookingManager.getInstance().setDropoff(dropoff);
        ((ParentFragment) TestSupport.step(steps)).replaceFragment((ParentFragment) FragmentFactory.createServiceDealsFragment());
        final ServiceDeals deals = TestSupport.step(steps);
        // Rows and VIP offers load asynchronously; returning earlier could leave choose() without
        // a row to tap.
        TestSupport.idleUntil(() -> deals.carsListView.getChildCount() == 2 && deals.vipOffers.size() == 1);
        return deals;
    }

    /** Taps the choose button of a row (0 sedan, 1 van). */
    public static DealDetailFragment choose(final ServiceDeals deals, final int row) {
        final StepsActivity steps = (StepsActivity) deals.getActivity();
        deals.carsListView.getChildAt(row).findViewById(R.id.chooseButton).performClick();
        return TestSupport.step(steps);
    }

    /**
     * Builds a drop-off from a PlaceDetails with only a photo reference and an address set.
     */
    public static DropOffItem telAviv() {
        final PlaceDetails place = new PlaceDetails();
        place.photoReference = "201";
        place.formattedAddress = "Dizengoff Center, Tel Aviv-Yafo, Israel";
        return new DropOffItem(place);
    }

    private static void pick(final View view, final int spinner, final int position) {
        ((Spinner) view.findViewById(spinner)).setSelection(position);
        // Advances the paused main looper by 300 ms of simulated time, so the selection callback
        // and whatever it posts in that time run before the price is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String price(final View view) {
        return ((TextView) view.findViewById(R.id.priceTextView)).getText().toString();
    }

    @Test
    public void childSeatsVipAndBookNow() {
        final DealDetailFragment detail = choose(deals(telAviv()), 0);
        final StepsActivity steps = (StepsActivity) detail.getActivity();
        final View view = detail.getView();
        // Starts from the sedan's base price.
        assertEquals("Price: 59.0 USD", price(view));
        view.findViewById(R.id.childeSafeCheckBox).performClick();
        // Spinner positions are counts: position 2 is two seats, which add 20 to the sedan's 59.
        pick(view, R.id.ageCat1, 2);
        assertEquals("Price: 79.0 USD", price(view));
        pick(view, R.id.ageCat2, 2);
        // A second pair of seats is refused with a toast, and the spinner goes back to 0 with the
        // price unchanged.
        assertEquals(steps.getString(R.string.num_of_chair_message), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Spinner) view.findViewById(R.id.ageCat2)).getSelectedItemPosition());
        assertEquals("Price: 79.0 USD", price(view));
        pick(view, R.id.ageCat3, 1);
        // The VIP option shows since the booking has one airport, Ben Gurion, and that airport has
        // the VIP offer.
        assertEquals(View.VISIBLE, view.findViewById(R.id.airportVipCheckBox).getVisibility());
        view.findViewById(R.id.airportVipCheckBox).performClick();
        TestSupport.type((EditText) view.findViewById(R.id.numberOfPassangers), "5");
        // 249 adds the third seat and the VIP offer for five passengers to 79.
        assertEquals("Price: 249.0 USD", price(view));

        view.findViewById(R.id.bookNowButton).performClick();
        final PriceCalculator offer = BookingManager.getInstance().getOffer();
        // The booked offer is the sedan's service "301" with the final price, the seat counts by
        // category and the passenger count.
        assertEquals("301", offer.vehicle.serviceId);
        assertEquals(249.0, offer.totalPrice, 0);
        assertArrayEquals(new int[] {2, 0, 1}, offer.childSeatCounts);
        assertEquals(5, offer.passengerCount);
        assertTrue(TestSupport.step(steps) instanceof ContactDetailsFragment);
        // The step indicator's step_tree text turns app_middle_blue once contact details show.
        final ImageTextComponent three = (ImageTextComponent) steps.getSupportFragmentManager()
                .findFragmentById(R.id.steps_indicator).getView().findViewById(R.id.step_tree);
        assertEquals(steps.getResources().getColor(R.color.app_middle_blue), three.getTextView().getCurrentTextColor());
    }

    /** Between two airports one VIP offer is not enough; a passenger count too large for an int books as 0, as the price counts it. */
    @Test
    public void twoAirportsAndAnOversizedPassengerCount() {
        final ServiceDeals deals = deals(telAviv());
        // The drop-off is swapped after the deals are loaded and before a row is chosen, so the
        // detail screen sees two airports.
        BookingManager.getInstance().setDropoff(new DropOffAddressItem("102", "DL46", "John F. Kennedy International Airport"));
        final DealDetailFragment detail = choose(deals, 0);
        final View view = detail.getView();
        assertEquals(View.GONE, view.findViewById(R.id.airportVipCheckBox).getVisibility());
        // Eleven digits exceed Integer.MAX_VALUE, 2147483647.
        TestSupport.type((EditText) view.findViewById(R.id.numberOfPassangers), "99999999999");
        view.findViewById(R.id.bookNowButton).performClick();
        assertEquals(0, BookingManager.getInstance().getOffer().passengerCount);
        assertTrue(TestSupport.step((StepsActivity) detail.getActivity()) instanceof ContactDetailsFragment);
    }

    /** Hours for as instructed, VIP units for whole groups, seats only while checked. */
    @Test
    public void priceRules() {
        final ServiceDeals deals = deals(new AsInstructedItem(new HourItem(5)));
        // The van row shows the price of five hours.
        assertEquals("325 USD", ((TextView) deals.carsListView.getChildAt(1).findViewById(R.id.chooseButton)).getText().toString());
        final View view = choose(deals, 1).getView();
        assertEquals("Price: 325.0 USD", price(view));
        view.findViewById(R.id.airportVipCheckBox).performClick();
        final EditText passengers = (EditText) view.findViewById(R.id.numberOfPassangers);
        TestSupport.type(passengers, "4");
        // Four passengers are one VIP unit, 80 over 325.
        assertEquals("Price: 405.0 USD", price(view));
        passengers.getText().clear();
        TestSupport.type(passengers, "8");
        // Eight passengers are two units, 160 over 325.
        assertEquals("Price: 485.0 USD", price(view));
        view.findViewById(R.id.childeSafeCheckBox).performClick();
        pick(view, R.id.ageCat1, 3);
        // Three category-one seats add 36.
        assertEquals("Price: 521.0 USD", price(view));
        view.findViewById(R.id.childeSafeCheckBox).performClick();
        // Unchecking the child seat box drops the seat charge even though the spinner still reads
        // three.
        assertEquals("Price: 485.0 USD", price(view));
    }
}
