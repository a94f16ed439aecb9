/*
 * Stores a time chosen in the airport fragment's picker into the fragment as given, then writes a
 * normalized hour and minute back into the picker and refreshes its text.
 */
package com.velronor.activities.steps.fragments.pickup;

import com.velronor.ui.components.control.picker.TimePickerListener;

class AirportTimeListener implements TimePickerListener {
    final AirportPickupFragment outerFragment;

    AirportTimeListener(AirportPickupFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onTimeSelected(int hour, int minutes) {
        outerFragment.selectedHour = hour;
        outerFragment.selectedMinute = minutes;

        // roll overflowing minutes and hours over before showing them
        if (minutes > 59) {
            hour += 1;
            minutes -= 60;
        }

        // Example: 23:75 rolls to 24:15, and hour 24 displays as 0, giving 00:15.
        int displayHour = hour > 23 ? hour - 24 : hour;

        outerFragment.timePicker.setHour(displayHour);
        outerFragment.timePicker.setMinute(minutes);
        outerFragment.timePicker.refreshText();
    }
}
