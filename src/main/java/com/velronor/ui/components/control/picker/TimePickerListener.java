/*
 * Implemented by code that must react once a time is chosen in the dialog.
 */
package com.velronor.ui.components.control.picker;

/**
 * Told the time picked in a TimePicker, in 24-hour form.
 */
public interface TimePickerListener {

    void onTimeSelected(int hour, int minutes);
}
