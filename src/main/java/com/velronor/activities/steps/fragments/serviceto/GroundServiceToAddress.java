/*
 * Collects a ground street address as the service-to drop-off. It builds on the shared address
 * fragment, which supplies the text field, the resolved address and the searching flag. When the
 * view is created, the pickup summary is appended as a collapse view. Next checks the text and the
 * resolved address, wraps the address in a DropOffItem, stores it in BookingManager and replaces
 * this fragment with the deals step. On resume, if this instance holds no drop-off yet, a
 * location-type drop-off already in BookingManager is pushed back into the base fragment.
 */
package com.velronor.activities.steps.fragments.serviceto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velronor.R;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.DropOffItem;
import com.velronor.activities.parent.SharedApplication;
import com.velronor.activities.steps.fragments.abstr.AbstractGroundAddressFragment;
import com.velronor.activities.steps.parent.ParentFragment;
import com.velronor.ui.components.view.CollapseView;
import com.velronor.ui.fragments.FragmentFactory;

public class GroundServiceToAddress extends AbstractGroundAddressFragment {

    /**
     * Set by saveDropoff or restoreDropoff. While it is null, onResume keeps restoring from
     * BookingManager.
     */
    private DropOffItem addressRequest;
    private CollapseView collapseView;

    public static GroundServiceToAddress newInstance() {
        return new GroundServiceToAddress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
    	
    	// get CollapseView
        collapseView = (CollapseView)inflater.inflate(R.layout.collapse_view, container, false);
        // add it on screen
        if((this.container!=null)&&(collapseView!=null)){
        	collapseView.init();
        	collapseView.setInfo(BookingManager.getInstance().getPickupSummary());
        	// Added without layout params, so the container's default params for a new child
        	// apply.
        	this.container.addView(collapseView);
        }
        
        return view;
    }

    @Override
    protected void onNextPressed() {
        // While an address search is running, next only shows the loading message.
        if (searching) {
            showLoadingMessage();
        } else {
            if (validateInput()) {
                saveDropoff();
                replaceFragment((ParentFragment)FragmentFactory.createServiceDealsFragment());
            }
        }
    }

    /**
     * Returns true only for non-empty text plus a resolved address that has a place id and a
     * location id. Empty text shows an alert. An unresolved address offers a quote request.
     */
    public boolean validateInput() {
        if ((addressEdit.getText() == null) || addressEdit.getText().toString().isEmpty()) {
            SharedApplication.showAlertDialog(this.getActivity(), null,
                    getString(R.string.no_service_to_address)).show();
        } else {
            // Non-empty text gives true only when the resolved address exists and has both a place
            // id and a photo reference; in any other case the quote request dialog opens and false
            // is returned.
            if ((address == null) || !address.hasPlaceId() || !address.hasPhotoReference()) {
                showQuoteRequestDialog();
            } else if (!address.hasPhotoReference()) {
                showQuoteRequestDialog();
            } else {
                return true;
            }
        }
        return false;
    }
    	
    public void saveDropoff(){
        // Wraps the current resolved address. Call it only after validateInput returns true,
        // because otherwise address may be null.
        this.addressRequest = new DropOffItem(address);
        BookingManager.getInstance().setDropoff(this.addressRequest);
    }

    public void restoreDropoff(){
        // Only location-type drop-offs belong to this step. Address-type ones, saved by the
        // airport step, are skipped.
        if(BookingManager.getInstance().hasDropoff() &&
           BookingManager.getInstance().getDropoff().isLocation()){
            this.addressRequest = (DropOffItem)BookingManager.getInstance().getDropoff();
            super.setAddress(this.addressRequest.getLocation());
        }
    }

    @Override
    public void onResume(){
    	super.onResume();
        // Restores only while no request is held, so a drop-off saved in this instance survives
        // later resumes.
        if(null == this.addressRequest){
            restoreDropoff();
        }
    }

}
