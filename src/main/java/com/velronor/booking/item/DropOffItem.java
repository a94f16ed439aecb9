/*
 * Drop-off given as PlaceDetails: it reports itself as a location, and its summary puts the
 * place's formatted address into the service-to text.
 */
package com.velronor.booking.item;

import android.content.Context;

import com.velronor.R;
import com.velronor.place.model.PlaceDetails;

import java.io.Serializable;

public class DropOffItem implements ServiceItem, SummarizableItem, Serializable
{
    /**
     * Must be non-null; the label and the summary both read it directly.
     */
    protected PlaceDetails location;

    public DropOffItem(PlaceDetails location)
    {
        this.location = location;
    }

    @Override
    public boolean isAddress()
    {
        return false;
    }

    @Override
    public boolean isLocation() {
        return true;
    }

    @Override
    public String getLabel()
    {
        // Falls back to the literal text "null" when no reference is set
        return (location.photoReference == null || location.photoReference.isEmpty()) ? "null" : location.photoReference;
    }

    public PlaceDetails getLocation()
    {
        return location;
    }

    @Override
    public String getSummary(Context context)
    {
        // The whole formatted address fills the single format slot.
        return String.format(context.getString(R.string.service_to), location.formattedAddress);
    }
}
