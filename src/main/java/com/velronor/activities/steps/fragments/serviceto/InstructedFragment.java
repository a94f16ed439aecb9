/*
 * Lets the user book an as-instructed service for a number of hours instead of a fixed drop-off.
 * setupHours fills a spinner with HourItem values and creates an AsInstructedItem set to the first
 * entry, and the spinner listener updates its duration on each selection. Next stores that item as
 * the drop-off in BookingManager and moves to the deals step. On every resume, an as-instructed
 * drop-off already stored is selected again in the spinner.
 */
package com.velronor.activities.steps.fragments.serviceto;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velronor.R;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.AsInstructedItem;
import com.velronor.activities.steps.fragments.abstr.DataFillFragment;
import com.velronor.activities.steps.parent.ParentFragment;
import com.velronor.ui.components.view.CollapseView;
import com.velronor.ui.fragments.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class InstructedFragment extends DataFillFragment {

    /**
     * Sets the range built by setupHours, which runs from 4 up to HOURS_NUMBER + 4. With 8 that
     * gives the nine values 4 through 12.
     */
    private static final int HOURS_NUMBER = 8;

    private Spinner                  hoursSpinner;
    /**
     * Package-private so InstructedSpinnerListener can update its duration. It is created in
     * setupHours, so it stays null when the layout has no spinner.
     */
    AsInstructedItem       instructedRequest;
    private CollapseView             collapseView;
    
    public static InstructedFragment newInstance() {
        return new InstructedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_instructed, container, false);
        // this.container is the base class field that receives the pickup summary view below.
        this.container = (LinearLayout) view.findViewById(R.id.fragment_container);

        TextView sectionTitleView = (TextView) view.findViewById(R.id.sectionTitle);
        if ((sectionTitleView != null) && (title != null)) {
            sectionTitleView.setText(title);
        }
        
        // get CollapseView
        collapseView = (CollapseView)inflater.inflate(R.layout.collapse_view, container, false);
        // add it on screen
        if((this.container!=null)&&(collapseView!=null)){
        	collapseView.init();
        	collapseView.setInfo(BookingManager.getInstance().getPickupSummary());
        	this.container.addView(collapseView);
        }

        hoursSpinner = (Spinner) view.findViewById(R.id.hoursDropDownList);

        // The hour list and the request object are only created when the layout has the spinner.
        if (hoursSpinner != null) {
            setupHours();
        }

        Button nextButton = (Button) view.findViewById(R.id.nextButton);
        if (nextButton != null) {
            nextButton.setOnClickListener(new InstructedNextClickListener(this));
        }

        return view;
    }

    private void setupHours() {
        final List<HourItem> hourList = new ArrayList<HourItem>();

        // Starts at 4 and stops before 13, so the spinner offers 4 to 12 hours in order.
        for(int index = 4 ; index < HOURS_NUMBER +5 ; index++){
            hourList.add(HourItem.of(index));
        }

        // Defaults the request to the first entry, 4 hours, before the spinner reports any
        // selection.
        instructedRequest = new AsInstructedItem(hourList.get(0));
        final HourAdapter hourAdapter = new HourAdapter(getActivity(), R.layout.spinner_item, hourList);
        hoursSpinner.setAdapter(hourAdapter);
        hoursSpinner.setOnItemSelectedListener(new InstructedSpinnerListener(this));
    }

    @Override
    protected void onNextPressed() {
        // No check is made here; whatever duration the spinner last set is saved as the drop-off.
        saveRequest();
        replaceFragment((ParentFragment)FragmentFactory.createServiceDealsFragment());
    }

    public void saveRequest(){
        BookingManager.getInstance().setDropoff(this.instructedRequest);
    }

    public void restoreRequest(){
        // A drop-off that is neither a location nor an address is taken to be an as-instructed
        // item and is cast. Its duration is found in the adapter list by hour count; for example,
        // a stored 6-hour item gives index 2 (4, 5, 6).
        if(BookingManager.getInstance().hasDropoff()
           && (!BookingManager.getInstance().getDropoff().isLocation()) 
           && (!BookingManager.getInstance().getDropoff().isAddress()) ){
            instructedRequest = (AsInstructedItem)BookingManager.getInstance().getDropoff();
            int hourIndex = ((HourAdapter)hoursSpinner.
                             getAdapter()).items.
                indexOf(instructedRequest.getDuration());
            hoursSpinner.setSelection(hourIndex);
        }

    }
    
    @Override
    public void onResume(){
    	super.onResume();
        // Runs on every resume, unlike the address steps, so the spinner is synced again to the
        // stored request each time the fragment comes back.
        restoreRequest();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    
}
