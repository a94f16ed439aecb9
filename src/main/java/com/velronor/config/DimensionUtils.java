/*
 * Static helpers for pixel scaling, past-date checks and URL encoding. dpToPx needs
 * SharedApplication.context to be set before its first call.
 */
package com.velronor.config;

import com.velronor.activities.parent.SharedApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DimensionUtils {

    /**
     * Scales by the screen density read from SharedApplication.context, e.g. 15 dp is 30 px at
     * density 2.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * SharedApplication.context.getResources().getDisplayMetrics().density);
    }

    /**
     * The month is 0-based as in Calendar. The day's end (the next midnight) lies before now only
     * when the date is before today.
     */
    public static boolean isPastDate(int day, int month, int year) {
        // GregorianCalendar rolls day + 1 past the month's end into the next month, so the last
        // day of a month is handled too.
        return new GregorianCalendar(year, month, day + 1).before(Calendar.getInstance());
    }

    /**
     * An unsupported charset gives the text back unencoded.
     */
    public static String urlEncode(String text, String charset) {
        try {
            // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
