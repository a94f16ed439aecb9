/*
 * Stores the hour and minute chosen in the ground fragment's time picker into that fragment's
 * selected fields, without normalizing them or touching the picker.
 */
package com.velronor.activities.steps.fragments.pickup;

import com.velronor.ui.components.control.picker.TimePickerListener;

class GroundTimeListener implements TimePickerListener {
    final GroundPickupAddressFragment outerFragment;

    GroundTimeListener(GroundPickupAddressFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onTimeSelected(int hour, int minutes) {
        outerFragment.selectedHour = hour;
        outerFragment.selectedMinute = minutes;
    }
}
