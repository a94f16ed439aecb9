/*
 * Pick-up given as a street address plus a time in epoch milliseconds; the street is the label and
 * the hour count is the hours field, which stays 0 until setHours is called.
 */
package com.velronor.booking.item;

import android.content.Context;

import com.velronor.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PickUpAddressItem extends BaseItem implements AddressInfo, TimedItem, SummarizableItem, Serializable
{
    protected String street;
    protected String suburb;
    protected String region;
    protected int hours;

    public PickUpAddressItem(String street, String suburb, String region, long time)
    {
        this.street = street;
        this.suburb = suburb;
        this.region = region;
        this.time = time;
    }

    @Override
    public boolean isAddress()
    {
        return true;
    }

    @Override
    public boolean isLocation()
    {
        return false;
    }

    @Override
    public String getLabel()
    {
        return street == null ? null : street;
    }

    @Override
    public int getHourCount() {
        return getHours();
    }

    @Override
    public String getStreet() {
        return street;
    }

    @Override
    public String getSuburb() {
        return suburb;
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getSummary(Context context)
    {
        Date d = new Date(time);
        // Uses the default locale and time zone with a 24-hour clock; for example 14:30 on Tuesday
        // 5 March gives "March, 5, Tuesday, 14:30".
        String formattedDate = new SimpleDateFormat("MMMM,' 'd,' 'EEEE,' 'HH:mm").format(d);

        // The format gets two values: the "suburb, region" place first, then the date text.
        return String.format(context.getString(R.string.pick_up_summary), suburb + ", " + region, formattedDate);
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }
}
