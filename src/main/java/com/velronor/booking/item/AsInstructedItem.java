/*
 * Service item that carries only an hour duration; it reports itself as neither an address nor a
 * location, and its summary states the hours.
 */
package com.velronor.booking.item;

import android.content.Context;

import com.velronor.R;
import com.velronor.activities.steps.fragments.serviceto.HourItem;

import java.io.Serializable;

public class AsInstructedItem implements ServiceItem, SummarizableItem, Serializable
{
    private HourItem duration;

    public AsInstructedItem(HourItem duration)
    {
        this.duration = duration;
    }

    @Override
    public boolean isAddress()
    {
        return false;
    }

    @Override
    public boolean isLocation()
    {
        return false;
    }

    @Override
    public String getLabel()
    {
        // It has no label, so callers get null.
        return null;
    }

    @Override
    public String getSummary(Context context)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.as_instructed_summary)).append(" ");
        // Singular only when hours is 1 or less; for example 3 gives the summary text, then "3"
        // and the plural hours word, while 1 gives the singular word.
        builder.append(duration.hours).append(" ").append(duration.hours > 1 ? context.getString(R.string.hours) : context.getString(R.string.hour));

        return builder.toString();
    }

    public HourItem getDuration() {
        return duration;
    }

    public void setDuration(HourItem duration) {
        this.duration = duration;
    }
}
