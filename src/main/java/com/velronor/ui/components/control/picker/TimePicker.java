/*
 * Binds itself as click listener of one EditText and as callback of the 24-hour time dialog. A tap
 * opens the dialog at the held hour and minute, each falling back to the current clock on its own.
 * The answer is stored, written into the field and passed to the listener. The setters only change
 * the held values, so refreshText must be called afterwards to update the field.
 */
package com.velronor.ui.components.control.picker;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Turns an EditText into a time field: a tap opens the 24-hour time dialog, and the picked time is
 * held, written as HH:mm and reported to the listener. -1 means not set.
 */
public class TimePicker implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

    private Context context;
    private EditText editText;
    private TimePickerListener listener;
    private int hour = -1;
    private int minute = -1;

    public TimePicker(Context context, EditText editText) {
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

    public void setOnTimeSelectedListener(TimePickerListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog starts at the held time, or at the current time while none is held.
     */
    @Override
    public void onClick(View v) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(context, this,
                hour < 0 ? now.get(Calendar.HOUR_OF_DAY) : hour,
                minute < 0 ? now.get(Calendar.MINUTE) : minute, true).show();
    }

    @Override
    public void onTimeSet(android.widget.TimePicker view, int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        // Both values are stored before the text is written, because refreshText reads the fields,
        // not the arguments.
        refreshText();
        listener.onTimeSelected(hour, minute);
    }

    public void refreshText() {
        // Both parts are zero-padded: hour 9 and minute 5 give 09:05.
        editText.setText(String.format("%02d:%02d", hour, minute));
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
