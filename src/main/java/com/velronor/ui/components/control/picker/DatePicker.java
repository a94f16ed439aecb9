/*
 * Binds itself as the click listener of one EditText and as the callback of the date dialog it
 * opens. A tap builds a DatePickerDialog seeded from the held fields or today. The dialog's answer
 * is stored, formatted into the field by refreshText and passed to the listener. The setters
 * change only the held fields, so refreshText must follow them for the field to match.
 */
package com.velronor.ui.components.control.picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Turns an EditText into a date field: a tap opens the date dialog, and the picked date is held,
 * written as dd/MM/yyyy and reported to the listener. The month is 0-based; -1 means not set.
 */
public class DatePicker implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private Context context;
    private EditText editText;
    private DatePickerListener listener;
    /**
     * Each part is checked on its own in onClick, so a date held only in part opens the dialog
     * with today's values for the missing parts.
     */
    private int year = -1;
    private int month = -1;
    private int day = -1;

    public DatePicker(Context context, EditText editText) {
        this.context = context;
        setEditText(editText);
    }

    /**
     * The field is made non-focusable so a tap clicks it instead of opening the keyboard.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
        editText.setFocusable(false);
        editText.setOnClickListener(this);
    }

    public void setOnDateSelectedListener(DatePickerListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog starts at the held date, or at today while none is held.
     */
    @Override
    public void onClick(View v) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, this,
                year < 0 ? today.get(Calendar.YEAR) : year,
                month < 0 ? today.get(Calendar.MONTH) : month,
                day < 0 ? today.get(Calendar.DAY_OF_MONTH) : day).show();
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        refreshText();
        // The field is written before the listener is told, so the listener already sees the new
        // text.
        listener.onDateSelected(year, month, day);
    }

    public void refreshText() {
        // Month is stored 0-based and shown 1-based, and the year is padded to four digits: day 7,
        // month 11 and year 987 give 07/12/0987.
        editText.setText(String.format("%02d/%02d/%04d", day, month + 1, year));
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
