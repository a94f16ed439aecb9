/*
 * Value object for a duration in whole hours plus its display label. For example, 1 gives "1 "
 * followed by the singular string, and 5 gives "5 " followed by the plural string.
 */
package com.velronor.activities.steps.fragments.serviceto;

import com.velronor.R;
import com.velronor.activities.parent.SharedApplication;

import java.io.Serializable;

public class HourItem implements Serializable {

    public int hours;
    public String label;

    public HourItem(final int hours){
        this.hours = hours;
        this.label = hours + " "
                                    + ((hours == 1) ?
                                       SharedApplication.context.getString(R.string.hour) :
                                       SharedApplication.context.getString(R.string.hours) );
    }

    public static HourItem of(final int hours){
        return new HourItem(hours);
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on hours, so indexOf finds an item with the same count even when
        // it is a different instance.
        HourItem instance = (HourItem) o;
        return hours == instance.hours;
    }

}
