/*
 * Collects the drop-off airport and flight number for the service-to step. It builds on the shared
 * airport fragment, which supplies the edit fields, the chosen flight and the airport. When a
 * flight is picked, its origin name fills the airport field and its origin code becomes the
 * airport code. Pressing next checks both fields, stores a DropOffAddressItem in the
 * BookingManager singleton and replaces this fragment with the deals step. On resume, if this
 * instance has saved nothing yet, a stored address-type drop-off is read back into the base
 * fragment.
 */
package com.velronor.activities.steps.fragments.serviceto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velronor.R;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.DropOffAddressItem;
import com.velronor.activities.parent.SharedApplication;
import com.velronor.activities.steps.fragments.abstr.AbstractAirportFragment;
import com.velronor.activities.steps.parent.ParentFragment;
import com.velronor.ui.components.view.CollapseView;
import com.velronor.ui.fragments.FragmentFactory;

public class AirportServiceToFragment extends AbstractAirportFragment {

    /**
     * Built by saveDropoff or read back by restoreDropoff. While it is null, each onResume tries
     * again to restore it from BookingManager.
     */
    private DropOffAddressItem            flightRequest;
    private CollapseView                       collapseView;


    public static AirportServiceToFragment newInstance() {
        return new AirportServiceToFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The base class builds the layout and provides this.container, the base field that gets
        // the summary view below. It is not the container parameter, which is only the parent used
        // for inflation.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        // get CollapseView
        collapseView = (CollapseView)inflater.inflate(R.layout.collapse_view, container, false);
        // add it on screen
        if((this.container!=null)&&(collapseView!=null)){
        	// The summary shows the pickup already stored in BookingManager. The view is added
        	// full width and wrap height, and layout is then requested on both the container and
        	// the root so the new child gets measured.
        	collapseView.init();
        	collapseView.setInfo(BookingManager.getInstance().getPickupSummary());
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        	this.container.addView(collapseView, params);
        	this.container.requestLayout();
        }
    	view.requestLayout();
        return view;
    }
    
    @Override
    protected void onAirportSelected()
    {
        // Reacts to an airport pick with a long toast and changes no state in this class.
        Toast.makeText(getActivity(), getString(R.string.flight_service_to_detected), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onFlightSelected() {
        // The flight's origin is used as the drop-off airport: its name fills the field here and
        // its code is returned by getAirportCode.
        airportNameEdit.setText(flight.originName);
    }

    @Override
    protected String getAirportCode() {
        return flight.origin;
    }

    @Override
    protected void onNextPressed() {
        // While the base fragment is still loading, next only shows the loading message; nothing
        // is validated or saved.
        if (this.loading) {
            this.showLoadingMessage();
        } else {
        	// An exception thrown anywhere in this block ends the handler without navigating, and
        	// no message is shown.
        	try{
        		// The deals step opens only after validateInput passes. The drop-off is saved
        		// before the replace so the next step can read it.
        		if (validateInput()) {
        			saveDropoff();
                
        			this.replaceFragment((ParentFragment) FragmentFactory.createServiceDealsFragment());
        		}
        	}catch(Exception e){
        		
        	}
        }
    }

    /**
     * Returns true only when both fields are non-empty and the airport is valid. An
     * empty field shows an alert. An invalid airport offers a quote request instead.
     */
    public boolean validateInput() {
        // Checks run in a fixed order. An empty flight number alerts first, then an empty airport
        // name, and only when both are filled is airport validity checked.
        if ((this.flightNumberEdit.getText() != null) && !flightNumberEdit.getText().toString().isEmpty()) {
            if ((this.airportNameEdit.getText() != null) && !airportNameEdit.getText().toString().isEmpty()) {
                if (!this.airport.isValid()) {
                    this.showQuoteRequestDialog();
                } else {
                    return true;
                }
            } else {
                SharedApplication.showAlertDialog(getActivity(), "", getString(R.string.no_airport_service_to)).show();
            }
        } else {
            SharedApplication.showAlertDialog(getActivity(), "", getString(R.string.no_flight_number_service_to)).show();
        }
        return false;
    }
    	
    public void saveDropoff() {
        // A blank flight number is stored as the empty string. airport.id is read directly, so
        // airport must be set; from onNextPressed this holds because validateInput already
        // required airport.isValid().
        String flightNumber = "";
        if ((this.flightNumberEdit.getText() != null) && !flightNumberEdit.getText().toString().isEmpty()){
            flightNumber = this.flightNumberEdit.getText().toString();
        }
    	String location = this.airportNameEdit.getText().toString();
        this.flightRequest = new DropOffAddressItem(airport.id, flightNumber, location);
        // its visible all of the app
    	BookingManager.getInstance().setDropoff(this.flightRequest);
    }

    public void restoreDropoff() {
        // Only an address-type drop-off is restored and cast to DropOffAddressItem. A location or
        // as-instructed drop-off stored by another step is left alone.
        if(BookingManager.getInstance().hasDropoff() &&
           BookingManager.getInstance().getDropoff().isAddress() ){
            flightRequest = (DropOffAddressItem)BookingManager.getInstance().getDropoff();
            super.setSelectedAirport(flightRequest);
        }
    }

    @Override
    public void onResume(){
    	super.onResume();
        // Restoring only while flightRequest is null keeps a value saved or restored earlier in
        // this instance from being overwritten on each resume.
        if(null == this.flightRequest){
            restoreDropoff();
        }
    }
	
}
