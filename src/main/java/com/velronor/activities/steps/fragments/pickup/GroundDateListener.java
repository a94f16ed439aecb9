/*
 * Copies a date chosen in the ground pickup fragment's date picker into that fragment's selected
 * day, month and year, then has the fragment check whether the date is past.
 */
package com.velronor.activities.steps.fragments.pickup;

import com.velronor.ui.components.control.picker.DatePickerListener;

class GroundDateListener implements DatePickerListener {
    final GroundPickupAddressFragment outerFragment;

    GroundDateListener(GroundPickupAddressFragment outerFragment) {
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
