/*
 * Pick-up given as PlaceDetails plus a time in epoch milliseconds; its summary combines the
 * place's formatted address with the formatted date.
 */
package com.velronor.booking.item;

import android.content.Context;

import com.velronor.R;
import com.velronor.place.model.PlaceDetails;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PickUpItem extends BaseItem implements TimedItem, SummarizableItem, Serializable
{
    /**
     * Must be non-null; the label, hour count and summary all read it.
     */
    protected PlaceDetails location;

    public PickUpItem(PlaceDetails location, long time)
    {
        this.location = location;
        this.time = time;
    }

    @Override
    public boolean isAddress()
    {
        return false;
    }

    @Override
    public boolean isLocation()
    {
        return true;
    }

    @Override
    public String getLabel()
    {
        // Falls back to the literal text "null" when no reference is set
        return (location.photoReference == null || location.photoReference.isEmpty()) ? "null" : location.photoReference;
    }

    @Override
    public int getHourCount()
    {
        return location.rating;
    }

    public PlaceDetails getLocation()
    {
        return location;
    }

    @Override
    public String getSummary(Context context)
    {
        Date d = new Date(time);
        // Same pattern as the address pick-up: default locale and zone, 24-hour time, e.g. "March,
        // 5, Tuesday, 14:30".
        String formattedDate = new SimpleDateFormat("MMMM,' 'd,' 'EEEE,' 'HH:mm").format(d);

        // The address goes in the first slot and the date in the second.
        return String.format(context.getString(R.string.pick_up_summary), location.formattedAddress, formattedDate);
    }

    @Override
    public long getTime() {
        return time;
    }
}
