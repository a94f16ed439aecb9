/*
 * Lets the user choose how the service ends: at an airport, at a ground address, or as instructed
 * for a number of hours. Each of the three buttons gets a listener that calls one of the open
 * methods. Each open method creates the next fragment through FragmentFactory, gives it a title
 * and replaces this fragment. When the view is created, the pickup summary is shown and the button
 * matching the drop-off type already stored in BookingManager is highlighted. The fragment reports
 * itself as BookingStep.Step_Two.
 */
package com.velronor.activities.steps.fragments.serviceto;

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
import com.velronor.ui.components.view.CollapseView;
import com.velronor.ui.fragments.FragmentFactory;

public class ServiceToFragment extends ParentFragment implements StepProvider{

    protected ImageTextButton airportButton;
    protected ImageTextButton addressButton;
    protected ImageTextButton instructedButton;
    private CollapseView collapseView;

    public static ServiceToFragment newInstance() {
        return new ServiceToFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_service_to, container, false);
        // get CollapseView
        collapseView = (CollapseView) view.findViewById(R.id.collapse_view);
        if(collapseView!=null){
        	collapseView.init();
        	collapseView.setInfo(BookingManager.getInstance().getPickupSummary());
        }
        // The buttons are looked up only when the collapse view was found. The highlighting below
        // uses all three buttons without null checks, so the layout must contain the collapse view
        // and all three buttons.
        if((view != null)&&(collapseView!=null)){
            airportButton = (ImageTextButton) view.findViewById(R.id.fromAirportButton);
            if (airportButton != null) {
                airportButton.init();
                airportButton.setText(getString(R.string.airport).toUpperCase());
                airportButton.setImage(getResources().getDrawable(R.drawable.airport));
                airportButton.setOnClickListener(new ServiceToAirportClickListener(this));
            }

            addressButton = (ImageTextButton) view.findViewById(R.id.fromAddressButton);
            if (addressButton != null) {
                addressButton.init();
                addressButton.setText(getString(R.string.ground_address).toUpperCase());
                addressButton.setImage(getResources().getDrawable(R.drawable.address));
                addressButton.setOnClickListener(new ServiceToAddressClickListener(this));
            }

            instructedButton = (ImageTextButton) view.findViewById(R.id.instractedButton);
            if (instructedButton != null) {
                instructedButton.init();
                instructedButton.setText(getString(R.string.as_instructed).toUpperCase());
                instructedButton.setImage(getResources().getDrawable(R.drawable.as_instructed));
                instructedButton.setOnClickListener(new ServiceToInstructedClickListener(this));
            }
        }
        // isLocation marks a ground address drop-off, as saved by GroundServiceToAddress, and
        // isAddress marks an airport one, as saved by AirportServiceToFragment; any other drop-off
        // counts as as-instructed. For example, after the airport step saves a DropOffAddressItem,
        // isAddress is true and only the airport button gets the selected background.
        if(BookingManager.getInstance().hasDropoff()){
            if(BookingManager.getInstance().getDropoff().isLocation()){
                addressButton.setBackgroundResource(R.drawable.image_text_button_selected_bg);
                airportButton.setBackgroundResource(R.drawable.image_text_button_bg);
                instructedButton.setBackgroundResource(R.drawable.image_text_button_bg);
            }else{
                if(BookingManager.getInstance().getDropoff().isAddress()){
                    airportButton.setBackgroundResource(R.drawable.image_text_button_selected_bg);
                    addressButton.setBackgroundResource(R.drawable.image_text_button_bg);
                    instructedButton.setBackgroundResource(R.drawable.image_text_button_bg);
                }else{
                    instructedButton.setBackgroundResource(R.drawable.image_text_button_selected_bg);
                    airportButton.setBackgroundResource(R.drawable.image_text_button_bg);
                    addressButton.setBackgroundResource(R.drawable.image_text_button_bg);
                }
            }
        }else{
            // With no drop-off stored, all three buttons get the plain background.
            instructedButton.setBackgroundResource(R.drawable.image_text_button_bg);
            airportButton.setBackgroundResource(R.drawable.image_text_button_bg);
            addressButton.setBackgroundResource(R.drawable.image_text_button_bg);
        }
        return view;
    }

    protected void openAirportStep() {
        AirportServiceToFragment airportFragment = (AirportServiceToFragment) FragmentFactory.createAirportServiceToFragment();
        // The title is set before replaceFragment so the new fragment can read it when it builds
        // its view; InstructedFragment shows it as its section title. The airport and address
        // steps share service_to_title, while the instructed step uses the upper-cased
        // as_instructed label.
        airportFragment.title = getString(R.string.service_to_title);
        replaceFragment(airportFragment);
    }

    protected void openAddressStep() {
        GroundServiceToAddress addressFragment = (GroundServiceToAddress) FragmentFactory.createGroundServiceToFragment();
        addressFragment.title = getString(R.string.service_to_title);
        replaceFragment(addressFragment);
    }

    protected void openInstructedStep() {
        InstructedFragment instructedFragment = (InstructedFragment) FragmentFactory.createInstructedFragment();
        instructedFragment.title = getString(R.string.as_instructed).toUpperCase();
        replaceFragment(instructedFragment);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public BookingStep getStep() {
        // Identifies this fragment to step-aware code as BookingStep.Step_Two.
        return BookingStep.Step_Two;
    }
}
