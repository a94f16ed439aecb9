/*
 * Drop-off given as a street address: the street serves as the label, and the suburb and region
 * fill the service-to summary.
 */
package com.velronor.booking.item;

import android.content.Context;

import com.velronor.R;

import java.io.Serializable;

public class DropOffAddressItem implements AddressInfo, ServiceItem, SummarizableItem, Serializable
{
    protected String street;
    protected String suburb;
    protected String region;

    public DropOffAddressItem(String street, String suburb, String region)
    {
        this.street = street;
        this.suburb = suburb;
        this.region = region;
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
        return street;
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
    public String getSummary(Context context)
    {
        // Suburb and region are joined with a comma, so "Newtown" and "NSW" fill the format as
        // "Newtown, NSW"; a null part appears as the text null.
        return String.format(context.getString(R.string.service_to), suburb + ", " + region);
    }
}
