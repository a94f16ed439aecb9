/*
 * Items that build a display summary from string resources of the given context.
 */
package com.velronor.booking.item;

import android.content.Context;

public interface SummarizableItem
{
    public String getSummary(Context context);
}
