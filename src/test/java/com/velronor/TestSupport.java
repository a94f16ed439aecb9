/*
 * Helpers the Robolectric tests share for driving the paused main looper. idleUntil polls until a
 * screen reaches an expected state, alertMessage reads the text of the latest dialog, and
 * openSteps starts StepsActivity on an empty booking. Other helpers fill EditTexts by typing, or
 * through the date and time dialogs their clicks open. Helpers that act on the screen idle the
 * looper afterwards, so posted work has run before the caller asserts.
 */
package com.velronor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.velronor.activities.steps.StepsActivity;
import com.velronor.booking.BookingManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: waiting for replies, reading alerts, picking dates. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper, 100 ms of app time a round, until the condition holds (20 s at most). */
    public static void idleUntil(final BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time. Each round moves the looper clock 100
        // ms forward, then sleeps 20 ms of real time so work on other threads can post its result.
        final long end = System.nanoTime() + 20_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again and polling goes on. Later sleeps then throw at
                // once, so the loop keeps polling without pausing until the condition holds or the
                // deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached");
    }

    /** The message of the latest SharedApplication alert, or null when none was shown. */
    public static String alertMessage() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown, or when the latest dialog has no messageTextView,
        // for instance a date or time picker.
        final TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.messageTextView);
        return message == null ? null : message.getText().toString();
    }

    /** A fresh booking: nothing in memory, nothing saved. */
    public static StepsActivity openSteps() {
        BookingManager.getInstance().reset();
        return Robolectric.buildActivity(StepsActivity.class).setup().get();
    }

    /** The step fragment shown in the steps container. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T step(final StepsActivity activity) {
        // Pending transactions are executed and the looper idled, so a replace started by the last
        // click is applied before the container is read. The unchecked cast fails only at the
        // caller's assignment if the fragment has another type.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Types text one character at a time, as a keyboard does. */
    public static void type(final EditText edit, final String text) {
        for (char c : text.toCharArray()) {
            // Appending each character separately makes text watchers fire once per character
            // instead of once for the whole string.
            edit.append(String.valueOf(c));
        }
    }

    public static void pickDate(final EditText edit, final int year, final int month, final int day) {
        // The click must open a DatePickerDialog; the cast fails if the latest dialog is anything
        // else. The month is zero-based, as updateDate expects.
        edit.performClick();
        final DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // The positive button hands the date to the dialog's listener, and idling runs whatever
        // that listener posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void pickTime(final EditText edit, final int hour, final int minute) {
        // Same steps as pickDate, for a TimePickerDialog, with the hour given from 0 to 23.
        edit.performClick();
        final TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
