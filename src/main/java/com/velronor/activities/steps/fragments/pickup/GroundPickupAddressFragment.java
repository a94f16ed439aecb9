/*
 * Collects the pickup date and time for a ground address pickup, adding to the address search
 * inherited from the abstract ground address fragment. The view binds date and time pickers to the
 * layout's text fields, and their listeners fill the package-visible selected fields. Unlike the
 * airport flow, no time is prefilled and the time listener only records values. On next,
 * validateInput checks the fields in order; if all pass, savePickup stores a PickUpItem in the
 * BookingManager singleton and the service-to step replaces this fragment. On resume, a stored
 * location pickup is restored while no request is held.
 */
package com.velronor.activities.steps.fragments.pickup;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velronor.R;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.PickUpItem;
import com.velronor.activities.parent.SharedApplication;
import com.velronor.activities.steps.fragments.abstr.AbstractGroundAddressFragment;
import com.velronor.activities.steps.fragments.serviceto.ServiceToFragment;
import com.velronor.config.DimensionUtils;
import com.velronor.ui.components.control.picker.DatePicker;
import com.velronor.ui.components.control.picker.TimePicker;
import com.velronor.ui.fragments.FragmentFactory;

import java.util.Calendar;
import java.util.TimeZone;

public class GroundPickupAddressFragment extends AbstractGroundAddressFragment {
    public String title2;
    private DatePicker datePicker;
    private EditText dateEdit;
    private TimePicker timePicker;
    private EditText timeEdit;

    /**
     * A value of -1 means not chosen yet; validatePastDate waits until year, month and day are all
     * set.
     */
    int selectedYear = -1;
    int selectedMonth = -1;
    int selectedDay = -1;
    int selectedHour = -1;
    int selectedMinute = -1;

    private PickUpItem request;
    /**
     * True while the chosen date is past and its alert has been shown; validateInput then accepts
     * that past date.
     */
    private boolean pastDateShown = false;

    public static GroundPickupAddressFragment newInstance(){
        return new GroundPickupAddressFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Pickers are created once per fragment instance. A rebuilt view reattaches the existing
        // picker to the new EditText, and the text is cleared only on first creation.
        dateEdit = (EditText)view.findViewById(R.id.dateTextEdit);
        if (dateEdit != null) {
            dateEdit.setVisibility(View.VISIBLE);
            if (datePicker == null) {
                dateEdit.setText("");
                datePicker = new DatePicker(getActivity(), dateEdit);
                datePicker.setOnDateSelectedListener(new GroundDateListener(this));
            }
            else {
                datePicker.setEditText(dateEdit);
            }
        }

        timeEdit = (EditText)view.findViewById(R.id.timeTextEdit);
        if (timeEdit != null) {
            timeEdit.setVisibility(View.VISIBLE);
            if (timePicker == null) {
                timePicker = new TimePicker(getActivity(), timeEdit);
                timePicker.setOnTimeSelectedListener(new GroundTimeListener(this));
                timeEdit.setText("");
            }
            else {
                timePicker.setEditText(timeEdit);
            }
        }

        return view;
    }

    /**
     * Alerts only when the date moves into the past. A repeated past date stays silent, and a
     * future date clears the flag so a later past date alerts again.
     */
    final void validatePastDate() {
        if (selectedDay >= 0 && selectedMonth >= 0 && selectedYear >= 0) {
            boolean isPastDate = DimensionUtils.isPastDate(selectedDay, selectedMonth, selectedYear);
            if (isPastDate && !pastDateShown) {
                SharedApplication.showAlertDialog(getActivity(), getString(R.string.info), getString(R.string.reservation_past_date_message)).show();
            }
            pastDateShown = isPastDate;
        }
    }

    @Override
    protected void onNextPressed() {
        // While the address search is running, next only shows the loading message.
        if (searching) {
            showLoadingMessage();
        } else {
            // The pickup is saved before the next fragment replaces this one, so the next step
            // finds it in BookingManager.
            if (validateInput()) {
                savePickup();
                ServiceToFragment fragment = (ServiceToFragment) FragmentFactory.createServiceToFragment();
                replaceFragment(fragment);
            }
        }
    }

    /**
     * Checks, in order: address text, a resolved address with a place id, date text, time text,
     * past date. Each failure shows one dialog and returns false. A past date passes only after
     * its notice was already shown through the date listener.
     */
    public boolean validateInput(){
        boolean success = false;

        if (addressEdit.getText()== null || addressEdit.getText().toString().isEmpty()) {
            SharedApplication.showAlertDialog(getActivity(), null, getString(R.string.no_address_pickup_message)).show();
        } else {
            if (address != null && address.hasPlaceId()) {
                if (dateEdit.getText() == null || dateEdit.getText().toString().isEmpty()) {
                    SharedApplication.showAlertDialog(getActivity(), null, getString(R.string.no_date_of_pickup_message)).show();
                } else {
                    if (timeEdit.getText() == null || timeEdit.getText().toString().isEmpty()) {
                        SharedApplication.showAlertDialog(getActivity(), null, getString(R.string.no_time_of_pickup_message)).show();
                    }
                    else {
                        if (DimensionUtils.isPastDate(datePicker.getDay(), datePicker.getMonth(), datePicker.getYear())) {
                            if (!pastDateShown) {
                                SharedApplication.showAlertDialog(getActivity(), "", getString(R.string.time_error_message)).show();
                            }
                            else {
                                success = true;
                            }
                        }
                        else {
                            success = true;
                        }
                    }
                }
            }
            else {
                SharedApplication.showAlertDialog(getActivity(), null, getString(R.string.address_not_valid)).show();
            }
        }

        return success;
    }

    /**
     * The picked wall-clock time is read as UTC. The five-argument set leaves seconds and
     * milliseconds from the current time in the result.
     */
    public void savePickup() {

        Calendar when = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        when.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay(), timePicker.getHour(), timePicker.getMinute());

        long millis = when.getTimeInMillis();

        request = new PickUpItem(address, millis);
        System.out.println(request.getTime());
        // Slots are crossed: hour, minute, day, month and year hold year, month, day, hour and
        // minute. restorePickup reads them back the same way, so both must change together.
        request.setHour(datePicker.getYear());
        request.setMinute(datePicker.getMonth());
        request.setDay(datePicker.getDay());
        request.setMonth(timePicker.getHour());
        request.setYear(timePicker.getMinute());

        BookingManager.getInstance().setPickup(request);
    }

    /**
     * Restores only a stored pickup whose isLocation is true, which is the kind this fragment
     * saves. The inherited address is set first, then both pickers get their values before
     * refreshing.
     */
    public void restorePickup() {
        if (BookingManager.getInstance().hasPickup() && BookingManager.getInstance().getPickup().isLocation()) {
            request = (PickUpItem) BookingManager.getInstance().getPickup();
            super.setAddress(request.getLocation());

            datePicker.setYear(request.getHour());
            datePicker.setMonth(request.getMinute());
            datePicker.setDay(request.getDay());

            timePicker.setHour(request.getMonth());
            timePicker.setMinute(request.getYear());
            datePicker.refreshText();
            timePicker.refreshText();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request is null until a save or restore, so a stored pickup is loaded on the first
        // resume only.
        if (request == null) {
            restorePickup();
        }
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
