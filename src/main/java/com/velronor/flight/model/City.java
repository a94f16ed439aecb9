/*
 * A city read from a JSON object, compared and hashed by its numeric id alone, so two cities with
 * equal ids share a hash bucket.
 */
package com.velronor.flight.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class City implements Serializable {
    public int code;
    public String name;
    public int id;

    /**
     * Cities compare by id alone; code and name are ignored. Anything that is not a City is never
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof City))
            return false;
        City that = (City)obj;
        return (this.id == that.id);
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Reads Code, Name and id only when present and non-null, and absent keys keep their previous
     * values. A new City without id therefore keeps id 0 and equals every other such city.
     * Malformed JSON or a wrong value type prints the trace and gives false, keeping fields set
     * before the error.
     */
    public boolean parseJson(String json)
    {
        try {

            JSONObject cityObject = new JSONObject(json);
            if(!cityObject.isNull("Code"))
                code = cityObject.getInt("Code");
            if(!cityObject.isNull("Name"))
                name = cityObject.getString("Name");
            if(!cityObject.isNull("id"))
                id = cityObject.getInt("id");
            return  true;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
