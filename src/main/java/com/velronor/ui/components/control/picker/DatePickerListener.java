/*
 * Implemented by whoever must react once a date is chosen in the dialog.
 */
package com.velronor.ui.components.control.picker;

/**
 * Told the date picked in a DatePicker; the month is 0-based as in Calendar.
 */
public interface DatePickerListener {

    void onDateSelected(int year, int month, int day);
}
