/*
 * Reports itself as the first booking step and lets the user choose between airport pickup and
 * ground address pickup. Two image-text buttons are inflated and wired through the click
 * listeners, each opening the matching pickup fragment titled with the pickup title. The button
 * matching a pickup already stored in BookingManager is highlighted, so returning to this step
 * shows the earlier choice.
 */
package com.velronor.activities.steps.fragments.pickup;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velronor.R;
import com.velronor.booking.BookingManager;
import com.velronor.booking.step.BookingStep;
import com.velronor.activities.steps.StepProvider;
import com.velronor.activities.steps.parent.ParentFragment;
import com.velronor.ui.components.control.ImageTextButton;
import com.velronor.ui.fragments.FragmentFactory;

public class PickUpFragment extends ParentFragment implements StepProvider {

    protected ImageTextButton airportButton;
    protected ImageTextButton addressButton;


    public static PickUpFragment newInstance(){
        return new PickUpFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pickup, container, false);

        if (view != null) {
            airportButton = (ImageTextButton) view.findViewById(R.id.fromAirportButton);

            if (airportButton != null) {
                airportButton.init();
                airportButton.setText(getString(R.string.airport).toUpperCase());
                airportButton.setImage(getResources().getDrawable(R.drawable.airport));
                airportButton.setOnClickListener(new PickUpAirportClickListener(this));
            }

            addressButton = (ImageTextButton) view.findViewById(R.id.fromAddressButton);
            if (addressButton != null) {
                addressButton.init();
                addressButton.setText(getString(R.string.ground_address).toUpperCase());
                addressButton.setImage(getResources().getDrawable(R.drawable.address));
                addressButton.setOnClickListener(new PickUpAddressClickListener(this));
            }
        }

        // A stored location pickup, which the ground fragment saves, highlights the address
        // button. A stored address pickup, which the airport fragment saves, highlights the
        // airport button. A stored pickup that is neither leaves both backgrounds as inflated.
        if (BookingManager.getInstance().hasPickup()) {
            if (BookingManager.getInstance().getPickup().isLocation()) {
                addressButton.setBackgroundResource(R.drawable.image_text_button_selected_bg);
                airportButton.setBackgroundResource(R.drawable.image_text_button_bg);
            }
            else if (BookingManager.getInstance().getPickup().isAddress()) {
                airportButton.setBackgroundResource(R.drawable.image_text_button_selected_bg);
                addressButton.setBackgroundResource(R.drawable.image_text_button_bg);
            }
        }
        else {
            airportButton.setBackgroundResource(R.drawable.image_text_button_bg);
            addressButton.setBackgroundResource(R.drawable.image_text_button_bg);
        }

        return view;
    }

    /**
     * The title is set on the new fragment before it replaces this one.
     */
    protected void openAirportPickup() {
        AirportPickupFragment fragment = (AirportPickupFragment)FragmentFactory.createAirportPickupFragment();

        fragment.title =  getString(R.string.pickup_title);
        replaceFragment(fragment);
    }

    protected void openAddressPickup() {
        GroundPickupAddressFragment fragment = (GroundPickupAddressFragment) FragmentFactory.createGroundPickupAddressFragment();

        fragment.title = getString(R.string.pickup_title);
        replaceFragment(fragment);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Step_One is the step this fragment reports as a StepProvider.
     */
    @Override
    public BookingStep getStep() {
        return BookingStep.Step_One;
    }

}
