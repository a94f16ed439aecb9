package com.velronor.place.model;

import java.io.Serializable;

public class PlaceKey implements Serializable {
    public String label;
    public String id = null;
    /**
     * Keys compare by id; label is ignored. Anything that is not a PlaceKey is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlaceKey))
            return false;
        PlaceKey that = (PlaceKey)obj;
        return that.id == null ? this.id == null : that.id.equals(this.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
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
