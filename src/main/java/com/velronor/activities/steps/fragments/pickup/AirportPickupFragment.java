/*
 * Collects the pickup date and time for an airport pickup, adding to the flight and airport lookup
 * inherited from the abstract airport fragment. The view binds a date picker and a time picker to
 * the layout's text fields, and their listeners write chosen values back into the package-visible
 * selected fields. When an airport is selected, the time is prefilled from the flight's arrival
 * time. On next, validateInput checks the fields in order and alerts on the first problem; if all
 * pass, savePickup stores a PickUpAddressItem in the BookingManager singleton and the service-to
 * step replaces this fragment. On resume, a stored airport pickup is restored into the pickers
 * while no request is held.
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
import com.velronor.booking.item.PickUpAddressItem;
import com.velronor.activities.parent.SharedApplication;
import com.velronor.activities.steps.fragments.abstr.AbstractAirportFragment;
import com.velronor.activities.steps.fragments.serviceto.ServiceToFragment;
import com.velronor.config.DimensionUtils;
import com.velronor.ui.components.control.picker.DatePicker;
import com.velronor.ui.components.control.picker.TimePicker;
import com.velronor.ui.fragments.FragmentFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class AirportPickupFragment extends AbstractAirportFragment {
    private DatePicker datePicker;
    private EditText dateEdit;
    /**
     * Package-visible because AirportTimeListener writes normalized hour and minute back into this
     * picker.
     */
    TimePicker timePicker;
    private EditText timeEdit;

    /**
     * A value of -1 means not chosen yet; validatePastDate does nothing until year, month and day
     * are all set.
     */
    int selectedYear = -1;
    int selectedMonth = -1;
    int selectedDay = -1;
    int selectedHour = -1;
    int selectedMinute = -1;

    /**
     * Null until savePickup or restorePickup runs; onResume uses this to restore only once.
     */
    private PickUpAddressItem request;
    /**
     * True while the chosen date is in the past and its alert has already been shown.
     * validateInput then accepts that past date.
     */
    private boolean pastDateShown = false;

    public static AirportPickupFragment newInstance(){
        return new AirportPickupFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        bindPickers(view);

        return view;
    }

    /**
     * Pickers are created once per fragment instance. When the view is rebuilt, the existing
     * picker is attached to the new EditText so earlier choices survive, and the text is cleared
     * only on first creation.
     */
    private void bindPickers (View view) {
        dateEdit = (EditText)view.findViewById(R.id.dateTextEdit);
        if (dateEdit != null) {
            dateEdit.setVisibility(View.VISIBLE);
            if (datePicker == null) {
                dateEdit.setText("");

                datePicker = new DatePicker(getActivity(), dateEdit);
                datePicker.setOnDateSelectedListener(new AirportDateListener(this));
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
                timePicker.setOnTimeSelectedListener(new AirportTimeListener(this));

                timeEdit.setText("");
            }
            else {
                timePicker.setEditText(timeEdit);
            }
        }
    }

    /**
     * The alert appears only when the date moves into the past. Example: picking a past date shows
     * it and sets the flag, a second past date shows nothing, and a future date clears the flag so
     * a later past date alerts again.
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
    protected void onAirportSelected() {
        // Example: an arrival at 14:50 plus 1,200,000 ms gives a pickup time of 15:10, formatted
        // in the flight's time zone. Without a zone name, the device default zone is used for both
        // the calendar and the format.
        Calendar currentCalendar = Calendar.getInstance();
        // default pickup time is 20 minutes after the flight's time
        currentCalendar.setTimeInMillis(this.flight.arrivalTime + 20 * 60 * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        if (flight.timeZone != null && !flight.timeZone.isEmpty()) {
            TimeZone timeZone = TimeZone.getTimeZone(flight.timeZone);
            currentCalendar.setTimeZone(timeZone);
            dateFormat.setTimeZone(timeZone);
        }
        String pickupTime = dateFormat.format(currentCalendar.getTime());
        // "HH:mm" yields two fields; if parsing fails, the selected hour and minute keep their
        // previous values.
        String[] appointmentTimeArray = pickupTime.split(":");
        try {
            selectedHour = Integer.parseInt(appointmentTimeArray[0]);
            selectedMinute = Integer.parseInt(appointmentTimeArray[1]);
        }
        catch (Exception e) {}
        // Sets the text and the picker's own hour and minute so the picker's state matches the
        // prefilled text.
        timeEdit.setText(pickupTime);
        timePicker.setHour(selectedHour);
        timePicker.setMinute(selectedMinute);

        SharedApplication.showAlertDialog(getActivity(), "", getString(R.string.flight_info_fetched_message)).show();
    }

    @Override
    protected void onFlightSelected() {
        airportNameEdit.setText(flight.destinationName);
    }

    @Override
    protected String getAirportCode() {
        return flight.destination;
    }

    @Override
    protected void onNextPressed () {
        // While the flight lookup is loading, next only shows the loading message.
        if (loading) {
            showLoadingMessage();
        }
        else {
            try {

                // The pickup is saved before the next fragment replaces this one, so the next step
                // finds it in BookingManager. An exception anywhere in this block ends the handler
                // without navigating.
                if (validateInput()) {
                    savePickup();

                    ServiceToFragment fragment = (ServiceToFragment) FragmentFactory.createServiceToFragment();
                    replaceFragment(fragment);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Checks, in order: flight number text, flight found, airport name, airport validity, date
     * text, time text, past date. Each failure shows one dialog and returns false; an invalid
     * airport opens the quote request dialog instead of an alert. A past date passes only when
     * pastDateShown is set, meaning the past-date notice was already shown through the date
     * listener.
     */
    public boolean validateInput() {
        boolean success = false;

        if (this.flightNumberEdit.getText() == null || this.flightNumberEdit.getText().toString().isEmpty()) {
            SharedApplication.showAlertDialog(getActivity(), "", getString(R.string.no_flight_number_pickup)).show();
        } else {
            if (this.flight == null) {
                SharedApplication.showAlertDialog(getActivity(), "", getString(R.string.no_Flight_number_found_error)).show();
            } else {
                if (this.airportNameEdit.getText() == null || this.airportNameEdit.getText().toString().isEmpty()) {
                    SharedApplication.showAlertDialog(getActivity(), "", getString(R.string.no_airport_pickup)).show();
                } else if (airport.isValid() == false) {
                    showQuoteRequestDialog();
                } else {
                    if (dateEdit.getText() == null || dateEdit.getText().toString().isEmpty()) {
                        SharedApplication.showAlertDialog(getActivity(), "", getString(R.string.no_date_of_pickup_message)).show();
                    } else {
                        if (timeEdit.getText() == null || timeEdit.getText().toString().isEmpty()) {
                            SharedApplication.showAlertDialog(getActivity(), "", getString(R.string.no_time_of_pickup_message)).show();
                        } else {
                            if (DimensionUtils.isPastDate(datePicker.getDay(), datePicker.getMonth(), datePicker.getYear())) {
                                if (!pastDateShown) {
                                    SharedApplication.showAlertDialog(getActivity(), "", getString(R.string.time_error_message)).show();
                                } else {
                                    success = true;
                                }
                            } else {
                                success = true;
                            }
                        }
                    }
                }
            }
        }

        return success;
    }

    /**
     * The picked wall-clock time is read as UTC, whatever the flight's zone. The five-argument set
     * leaves seconds and milliseconds from the current time in the result.
     */
    public void savePickup(){

        Calendar when = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        when.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay(), timePicker.getHour(), timePicker.getMinute());
        long millis = when.getTimeInMillis();
        // Falls back to an empty string when the flight number field is empty.
        String flightNumber = (this.flightNumberEdit.getText() != null && !this.flightNumberEdit.getText().toString().isEmpty()) ? this.flightNumberEdit.getText().toString() : "";
        String airportName = this.airportNameEdit.getText().toString();

        request = new PickUpAddressItem(airport.id, flightNumber, airportName, millis);

        request.setHours(flight.hourOffset);
        // The item's hour, minute, day, month and year slots hold year, month, day, hour and
        // minute. restorePickup reads them back in the same crossed order, so both sides must
        // change together.
        request.setHour(datePicker.getYear());
        request.setMinute(datePicker.getMonth());
        request.setDay(datePicker.getDay());
        request.setMonth(timePicker.getHour());
        request.setYear(timePicker.getMinute());

        // Hands the item to BookingManager, where restorePickup and PickUpFragment read it back.
        BookingManager.getInstance().setPickup(request);
    }

    /**
     * Restores only a stored pickup whose isAddress is true, which is the kind this fragment
     * saves. Both pickers get their values before either refreshes its text, and the request field
     * is set, so onResume does not restore again.
     */
    public void restorePickup() {
        if (BookingManager.getInstance().hasPickup() && BookingManager.getInstance().getPickup().isAddress()) {
            request = (PickUpAddressItem) BookingManager.getInstance().getPickup();
            super.setSelectedAirport(request);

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

        // After a save or restore, later resumes keep the pickers as they are.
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
