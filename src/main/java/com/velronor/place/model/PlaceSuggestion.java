/*
 * A suggested place with its display description and place_id, read from one JSON item object.
 */
package com.velronor.place.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceSuggestion {
    public String description;
    public String placeId;

    /**
     * Absent or null keys leave the field as it was. Malformed JSON prints the trace and gives
     * false.
     */
    public boolean parseJson(String json)
    {
        try {

            JSONObject itemObject = new JSONObject(json);
            if (!itemObject.isNull("description")) {
                description = itemObject.getString("description");
            }
            if(!itemObject.isNull("place_id"))
                placeId = itemObject.getString("place_id");
            return  true;

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return false;
        }
    }
}
