/*
 * Copies a date chosen in the airport pickup fragment's date picker into that fragment's selected
 * day, month and year, then has the fragment run its past-date check.
 */
package com.velronor.activities.steps.fragments.pickup;

import com.velronor.ui.components.control.picker.DatePickerListener;

class AirportDateListener implements DatePickerListener {
    final AirportPickupFragment outerFragment;

    AirportDateListener(AirportPickupFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        outerFragment.selectedYear = year;
        outerFragment.selectedMonth = month;
        outerFragment.selectedDay = day;

        outerFragment.validatePastDate();
    }
}
