package com.velronor.place.model;

import java.io.Serializable;

public class PlaceKey implements Serializable {
    public String label;
    public String id = null;
    /**
     * Keys compare by id; label is ignored.
     */
    @Override
    public boolean equals(Object obj) {

        PlaceKey that = (PlaceKey)obj;
        return (that.id.equals(this.id));
    }

    /**
     * Valid only with a non-empty id.
     */
    public boolean isValid()
    {
        if(this.id != null && id != null && !id.isEmpty())
            return true;
        return false;
    }
}
