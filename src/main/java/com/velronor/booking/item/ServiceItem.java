/*
 * Labeled item that tells whether it is a street address or a location.
 */
package com.velronor.booking.item;

public interface ServiceItem extends LabeledItem
{
    public boolean isAddress();
    public boolean isLocation();
}
