/*
 * Single-method interface for items that give a display label, which may be null.
 */
package com.velronor.booking.item;

public interface LabeledItem
{
    public String getLabel();
}
