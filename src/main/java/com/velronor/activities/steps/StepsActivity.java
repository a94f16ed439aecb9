/*
 * Hosts the booking steps: a step indicator fragment from the layout, a container whose first page
 * is the pick-up fragment, and menu and home buttons. Fragments that implement StepProvider drive
 * the indicator through onFragmentChanged, which highlights the one step they report. Back pops
 * one step at a time and, once the back stack is empty, closes the screen with the slide-down
 * transition. Start and stop are reported to Google Analytics, and BookingManager is reset when
 * the activity is destroyed.
 */
package com.velronor.activities.steps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;

import com.velronor.R;
import com.velronor.activities.menu.MenuPopupWindow;
import com.velronor.booking.BookingManager;
import com.velronor.booking.step.BookingStep;
import com.velronor.activities.steps.fragments.other.StepIndicatorFragment;
import com.velronor.ui.fragments.FragmentFactory;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.HashMap;
import java.util.List;

public class StepsActivity extends FragmentActivity {

    /**
     * Taken from the layout in initFragments. It may be null, in which case onFragmentChanged does
     * nothing.
     */
    private StepIndicatorFragment stepIndicator;
    private Fragment currentFragment;
    /**
     * Package-private so MenuButtonClickListener can read it on click.
     */
    MenuPopupWindow menuPopup;

    /////////////////////////////////////////////////////////////////////////////////////
    // Initialization Methods
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_steps);

        // Menu popup first, because the menu button listener bound in initFragments reads it on
        // click.
        this.initMenuPopup();
        this.initFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();

        //GoogleAnalytics
        EasyTracker.getInstance(this).activityStart(this);
        // activityStart here pairs with activityStop in onStop. Each start also sends one screen
        // hit named "Step Screen".
        Tracker tracker = GoogleAnalytics.getInstance(this).getTracker("UA-XXXXXXXX-X");
        //screen hit
        HashMap hashMap = new HashMap();
        hashMap.put("&cd", "Step Screen"); // Screen name
        tracker.send(hashMap);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EasyTracker.getInstance(this).activityStop(this);
    }

    private void initMenuPopup() {
        this.menuPopup = new MenuPopupWindow(this);
        this.menuPopup.initView();
    }

    public void initFragments() {

        this.stepIndicator = (StepIndicatorFragment) this.getSupportFragmentManager().findFragmentById(R.id.steps_indicator);
        if (this.stepIndicator != null) {
            // Step one is highlighted from the start, including when the activity is recreated
            // with earlier steps restored.
            this.stepIndicator.setStepOneSelected(true);
        }

        // The pick-up step is added without addToBackStack, so it is the base page. Back with an
        // empty stack closes the activity. A recreated activity gets its steps back from the saved
        // state, so nothing is added then.
        if (this.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            this.currentFragment = FragmentFactory.createPickUpFragment();

            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, this.currentFragment);
            transaction.commit();
        }

        final ImageButton menuButton = (ImageButton) this.findViewById(R.id.menuButton);
        if (menuButton != null) {
            menuButton.setOnClickListener(new MenuButtonClickListener(this));
        }

        final ImageButton homeButton = (ImageButton) this.findViewById(R.id.homeButton);
        if (homeButton != null) {
            homeButton.setOnClickListener(new HomeButtonClickListener(this));
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Activity Override Methods
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Booking state is cleared every time this activity is destroyed, whether the exit came
        // from the home button, from back or from the system.
        BookingManager.getInstance().reset();
    }

    @Override
    public void onBackPressed() {
        if (this.getSupportFragmentManager().getBackStackEntryCount() != 0) {
            // popBackStack only schedules the pop, so the count read next is still the count
            // before popping. With 2 entries the index is 1, and fragments.get(1) is sent to
            // onFragmentChanged.
            this.getSupportFragmentManager().popBackStack();

            final List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
            final int backStackFragmentIndexPrior = this.getSupportFragmentManager().getBackStackEntryCount() - 1;
            final Fragment frag = fragments.get(backStackFragmentIndexPrior);
            this.onFragmentChanged(frag);

            return;
        }

        // With an empty back stack only the base page is left, so back leaves the screen with the
        // same slide-down pair as the home button.
        this.finish();
        this.overridePendingTransition(R.anim.top_slide_down, R.anim.bottom_slide_down);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Extended Methods
    /////////////////////////////////////////////////////////////////////////////////////

    public void onFragmentChanged(final Fragment fragment) {
        // A null fragment or a missing indicator returns early and leaves currentFragment
        // unchanged.
        if (fragment == null || this.stepIndicator == null) {
            return;
        }

        if (fragment instanceof StepProvider) {
            final StepProvider stepProvider = (StepProvider) fragment;

            // Exactly one of the three flags is true when getStep returns one of these steps; any
            // other value clears all three.
            this.stepIndicator.setStepOneSelected(stepProvider.getStep() == BookingStep.Step_One);
            this.stepIndicator.setStepTwoSelected(stepProvider.getStep() == BookingStep.Step_Two);
            this.stepIndicator.setStepThreeSelected(stepProvider.getStep() == BookingStep.Step_Three);
        }

        // A fragment that does not implement StepProvider still becomes current, and the indicator
        // is left as it was.
        this.currentFragment = fragment;
    }
}
