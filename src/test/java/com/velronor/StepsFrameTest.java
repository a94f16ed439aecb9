/*
 * Drives the booking steps screen through Robolectric. Each test starts from a reset
 * BookingManager and a freshly set-up StepsActivity, then moves between step fragments by clicking
 * their buttons and pressing back. toServiceTo fills an airport pickup and advances to the
 * service-to step, and toDeals picks the hours for the as-instructed option and waits for the car
 * offers. Assertions read the fragment shown in fragment_container, the text colour of the
 * indicator's step labels, and which type buttons carry the selected background. Booking state
 * lives in the BookingManager singleton, so the reset in open keeps tests apart.
 */
package com.velronor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.*;

import com.velronor.activities.home.HomeActivity;
import com.velronor.activities.steps.StepsActivity;
import com.velronor.activities.steps.fragments.contact.ContactDetailsFragment;
import com.velronor.activities.steps.fragments.deals.*;
import com.velronor.activities.steps.fragments.pickup.*;
import com.velronor.activities.steps.fragments.serviceto.*;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.*;
import com.velronor.place.model.PlaceDetails;
import com.velronor.ui.components.control.ImageTextComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/** Last booking, the steps frame, the pickup and service-to type screens, and as instructed. */
@RunWith(AppTestRunner.class)
public class StepsFrameTest {

    /**
     * The order is used twice: selected builds its mark string in this order, and the service-to
     * test pairs each index with the screen class it expects. Buttons a screen lacks are skipped,
     * so the pickup screen yields two marks and the service-to screen three.
     */
    private static final int[] TYPES = {R.id.fromAirportButton, R.id.fromAddressButton, R.id.instractedButton};

    private ActivityController<StepsActivity> controller;
    private StepsActivity steps;

    @Before
    public void open() {
        // The manager is a singleton that outlives each test. Clearing it first keeps a booking
        // from an earlier test from preselecting buttons or restoring screens.
        BookingManager.getInstance().reset();
        controller = Robolectric.buildActivity(StepsActivity.class).setup();
        steps = controller.get();
    }

    @Test
    public void indicatorFollowsStepsBackPopsOneAndLeavesFromTheFirst() {
        // Pickup screens mark step 1; service-to, as-instructed and deals mark step 2; contact
        // details marks step 3.
        assertMarked(1);
        click(toServiceTo(), R.id.instractedButton);
        assertMarked(2);
        ListView cars = toDeals();
        cars.getAdapter().getView(0, null, cars).findViewById(R.id.chooseButton).performClick();
        click(step(), R.id.bookNowButton);
        assertTrue(step() instanceof ContactDetailsFragment);
        assertMarked(3);
        // Each back press pops exactly one step. The two arrays pair the screen expected after
        // each press with the step its indicator should mark, walking back from contact details to
        // the first pickup screen.
        Class<?>[] shown = {DealDetailFragment.class, ServiceDeals.class, InstructedFragment.class,
            ServiceToFragment.class, AirportPickupFragment.class, PickUpFragment.class};
        int[] marked = {2, 2, 2, 2, 1, 1};
        for (int i = 0; i < shown.length; i++) {
            steps.onBackPressed();
            assertEquals(shown[i], step().getClass());
            assertMarked(marked[i]);
        }
        // Backing out to the first screen keeps the stored choices; only leaving the activity
        // clears them.
        assertTrue(BookingManager.getInstance().hasDropoff());
        // Back on the first step finishes the activity instead of popping a fragment.
        steps.onBackPressed();
        assertLeftClearing();
    }

    @Test
    public void recreatedStepsKeepOneStepWithOneMap() {
        click(step(), R.id.fromAddressButton);
        // recreate gives back a new activity instance, so the field must be read again before the
        // container is inspected.
        controller.recreate();
        steps = controller.get();
        Fragment ground = step();
        assertTrue(ground instanceof GroundPickupAddressFragment);
        // Counting the added fragments per container catches a step or map being added a second
        // time on top of the one the fragment manager restored.
        assertEquals(1, added(steps.getSupportFragmentManager().getFragments(), R.id.fragment_container));
        assertEquals(1, added(ground.getChildFragmentManager().getFragments(), R.id.map_container));
        steps.onBackPressed();
        assertTrue(step() instanceof PickUpFragment);
    }

    private static long added(final java.util.List<Fragment> fragments, final int container) {
        // Null entries are skipped before isAdded and getId are read.
        return fragments.stream().filter(f -> f != null && f.isAdded() && f.getId() == container).count();
    }

    @Test
    public void homeButtonLeavesClearingTheBooking() {
        toServiceTo();
        // The home button must finish the activity and clear both pickup and drop-off, just as
        // backing out of the first step does.
        steps.findViewById(R.id.homeButton).performClick();
        assertLeftClearing();
    }

    @Test
    public void pickupTypeOpensScreensAndHighlightsStoredChoice() {
        // With the marks in TYPES order, "00" means neither the airport nor the address button is
        // highlighted on a fresh booking.
        assertEquals("00", selected(step()));
        click(step(), R.id.fromAddressButton);
        assertTrue(step() instanceof GroundPickupAddressFragment);
        // The highlighted button is decided by the stored PickUpItem, not by anything entered on
        // the screen.
        BookingManager.getInstance().setPickup(new PickUpItem(new PlaceDetails(), 0));
        steps.onBackPressed();
        assertEquals("01", selected(step()));
        // toServiceTo stores an airport pickup in place of the address item. Two back presses
        // return to the first step, where "10" marks the airport button.
        toServiceTo();
        steps.onBackPressed();
        steps.onBackPressed();
        assertEquals("10", selected(step()));
    }

    @Test
    public void serviceToTypeShowsPickupOpensScreensAndHighlightsStoredChoice() {
        ServiceToFragment to = toServiceTo();
        // Only the prefix is compared, because the rest of the summary depends on the date that
        // toServiceTo picks, which is tomorrow.
        assertTrue(text(to.getView(), R.id.collapseInfo).startsWith("Pickup at DL46, John F. Kennedy International Airport on "));
        assertEquals("000", selected(to));
        Class<?>[] screens = {AirportServiceToFragment.class, GroundServiceToAddress.class, InstructedFragment.class};
        // Each type button opens its own screen, and one back press returns to the service-to step
        // before the next click.
        for (int i = 0; i < 3; i++) {
            click(step(), TYPES[i]);
            assertEquals(screens[i], step().getClass());
            steps.onBackPressed();
        }
        click(step(), R.id.instractedButton);
        toDeals();
        steps.onBackPressed();
        steps.onBackPressed();
        assertEquals("001", selected(step()));
        // A stored DropOffItem replaces the as-instructed choice. Opening the as-instructed screen
        // and backing out without Next leaves the address button highlighted, "010".
        BookingManager.getInstance().setDropoff(new DropOffItem(new PlaceDetails()));
        click(step(), R.id.instractedButton);
        steps.onBackPressed();
        assertEquals("010", selected(step()));
    }

    @Test
    public void asInstructedOffersFourToTwelveHoursStoresAndRestores() {
        click(toServiceTo(), R.id.instractedButton);
        Spinner hours = hours();
        // Nine rows cover 4 through 12 hours inclusive, 12 - 4 + 1 = 9, so row 8 is the last one.
        assertEquals(9, hours.getCount());
        assertEquals("4 hours", label(hours, 0));
        assertEquals("12 hours", label(hours, 8));
        toDeals();
        // toDeals selected row 2, which is 4 + 2 = 6 hours, and Next stored it as an
        // AsInstructedItem for the drop-off.
        assertEquals(6, ((AsInstructedItem) BookingManager.getInstance().getDropoff()).getDuration().hours);
        assertEquals("As instructed for 6 hours", text(step().getView().findViewById(R.id.serviceToData), R.id.collapseInfo));
        steps.onBackPressed();
        steps.onBackPressed();
        click(step(), R.id.instractedButton);
        // Reopening the screen restores the spinner from the stored duration.
        assertEquals("6 hours", chosen());
    }

    @Test
    public void asInstructedSummaryIsSingularForOneHour() {
        // The summary is checked without any screen; for one hour its wording is singular.
        assertEquals("As instructed for 1 hour", new AsInstructedItem(HourItem.of(1)).getSummary(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void lastBookingRestoresSavedPickupAndServiceTo() {
        click(toServiceTo(), R.id.instractedButton);
        toDeals();
        // The booking is saved before the activity is destroyed. HomeActivity's lastBookingButtpn
        // then starts StepsActivity, which must show the saved choices again.
        BookingManager.getInstance().saveAll();
        controller.pause().stop().destroy();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lastBookingButtpn).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StepsActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the intent HomeActivity sent, so anything that intent carries
        // reaches it.
        steps = Robolectric.buildActivity(StepsActivity.class, next).setup().get();
        assertEquals("10", selected(step()));
        click(step(), R.id.fromAirportButton);
        View air = step().getView();
        // The restored airport screen shows the flight number and time that were stored in
        // toServiceTo.
        assertEquals("DL46 23:50", text(air, R.id.flightNumberTextEdit) + " " + text(air, R.id.timeTextEdit));
        air.findViewById(R.id.nextButton).performClick();
        // Next accepts the restored pickup with no re-entry, and the service-to screen comes up
        // with as-instructed highlighted, "001".
        assertEquals("001", selected(step()));
        click(step(), R.id.instractedButton);
        assertEquals("6 hours", chosen());
    }

    /** Airport pickup of DL46 tomorrow, then Next. */
    private ServiceToFragment toServiceTo() {
        click(step(), R.id.fromAirportButton);
        View air = step().getView();
        EditText time = (EditText) air.findViewById(R.id.timeTextEdit);
        View bar = air.findViewById(R.id.flightLoadProgressBar);
        TestSupport.type((EditText) air.findViewById(R.id.flightNumberTextEdit), "DL46");
        // The flight lookup has replied once the time field is filled and the progress bar is
        // gone; only then are the date and Next used.
        TestSupport.idleUntil(() -> time.getText().length() > 0 && bar.getVisibility() == View.GONE);
        Calendar day = Calendar.getInstance();
        // Using tomorrow keeps the pickup date in the future on whatever day the test runs.
        // Calendar months are zero-based, which is the form pickDate hands on to the date dialog.
        day.add(Calendar.DAY_OF_MONTH, 1);
        TestSupport.pickDate((EditText) air.findViewById(R.id.dateTextEdit), day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        air.findViewById(R.id.nextButton).performClick();
        return TestSupport.step(steps);
    }

    /** As instructed for 6 hours, Next, and the offers loaded. */
    private ListView toDeals() {
        // Row 2 of the 4-to-12 list is 6 hours. Idling lets the spinner deliver its posted
        // selection callback before Next reads the choice.
        hours().setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(step(), R.id.nextButton);
        ListView cars = (ListView) step().getView().findViewById(R.id.carsListView);
        // The offers arrive later, so the adapter count is polled until at least one car is
        // listed.
        TestSupport.idleUntil(() -> cars.getAdapter().getCount() > 0);
        return cars;
    }

    private void assertLeftClearing() {
        assertTrue(steps.isFinishing());
        // The booking is checked only after destroy, so the clearing may happen at any lifecycle
        // step up to destruction.
        controller.pause().stop().destroy();
        assertFalse(BookingManager.getInstance().hasPickup() || BookingManager.getInstance().hasDropoff());
    }

    private void assertMarked(final int step) {
        // The indicator is its own fragment. Each label's text colour is compared with
        // app_middle_blue, and exactly the given step must be blue.
        View indicator = steps.getSupportFragmentManager().findFragmentById(R.id.steps_indicator).getView();
        int[] ids = {R.id.step_one, R.id.step_two, R.id.step_tree};
        int blue = steps.getResources().getColor(R.color.app_middle_blue);
        for (int i = 0; i < 3; i++) {
            assertEquals("step " + (i + 1), i + 1 == step,
                    blue == ((ImageTextComponent) indicator.findViewById(ids[i])).getTextView().getCurrentTextColor());
        }
    }

    /** "1" for each type button drawn selected, "0" for plain. */
    private static String selected(final Fragment fragment) {
        StringBuilder marks = new StringBuilder();
        for (int id : TYPES) {
            View button = fragment.getView().findViewById(id);
            if (button != null) {
                // The drawable resource the background was created from tells a selected button
                // from a plain one.
                marks.append(shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.image_text_button_selected_bg ? 1 : 0);
            }
        }
        return marks.toString();
    }

    private Fragment step() {
        return TestSupport.step(steps);
    }

    private Spinner hours() {
        return (Spinner) step().getView().findViewById(R.id.hoursDropDownList);
    }

    private String chosen() {
        return label(hours(), hours().getSelectedItemPosition());
    }

    private static String label(final Spinner spinner, final int row) {
        // The row view is built straight from the adapter, so labels are read without opening the
        // dropdown.
        return text(spinner.getAdapter().getView(row, null, spinner), R.id.titleTextView);
    }

    private static void click(final Fragment fragment, final int id) {
        fragment.getView().findViewById(id).performClick();
    }

    private static String text(final View view, final int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
