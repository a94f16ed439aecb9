/*
 * Labeled item with a start time and hour count, plus the address and location checks.
 */
package com.velronor.booking.item;

public interface TimedItem extends LabeledItem
{
    public long getTime();
    public int getHourCount();
    public boolean isAddress();
    public boolean isLocation();
}
