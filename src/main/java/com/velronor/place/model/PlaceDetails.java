/*
 * Holds a place's name, address parts and coordinates. parseJson fills them from a JSON reply
 * whose top-level result object carries name, formatted_address, place_id, geometry.location and
 * an address_components array. getBody turns the address parts back into a JSON request body.
 * toString gives a space-separated dump, and hasPlaceId and hasPhotoReference report whether those
 * two fields are set.
 */
package com.velronor.place.model;

import com.velronor.webservice.BodyProvider;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceDetails implements BodyProvider, Serializable {
    public String name;
    public String streetNumber;
    public String administrativeArea2;
    public String administrativeArea1;
    public String locality;
    public String sublocality;
    public String formattedAddress;
    public String placeId;
    public String country;
    public String postalCode;
    public double latitude;
    public double longitude;
    public int rating;

    public String photoReference = null;

    public PlaceDetails() {

    }
    @Override
    public String getBody()
    {
        // Every one of the seven address keys is always written. A missing or empty field is sent
        // as the text "null", not as JSON null. streetNumber, coordinates and placeId are never
        // sent.
        JSONObject object = new JSONObject();
        try
        {
            if(name != null && !name.isEmpty())
                object.put("name", name);
            else
                object.put("name", "null");
            if(country != null && !country.isEmpty())
                object.put("country", country);
            else
                object.put("country", "null");
            if(administrativeArea1 != null && !administrativeArea1.isEmpty())
                object.put("administrative_area_level_1", administrativeArea1);
            else
                object.put("administrative_area_level_1", "null");
            if(administrativeArea2 != null && !administrativeArea2.isEmpty())
                object.put("administrative_area_level_2", administrativeArea2);
            else
                object.put("administrative_area_level_2", "null");
            if(locality != null && !locality.isEmpty())
                object.put("locality", locality);
            else
                object.put("locality", "null");
            if(sublocality != null && !sublocality.isEmpty())
                object.put("sublocality_level_1", sublocality);
            else
                object.put("sublocality_level_1", "null");
            if(postalCode != null && !postalCode.isEmpty())
                object.put("postal_code", postalCode);
            else
                object.put("postal_code", "null");
            return  object.toString();

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // On a JSONException the trace is printed and the keys added so far are returned.
        return object.toString();
    }

    /**
     * Null fields print as "null". administrativeArea2, sublocality, rating and photoReference are
     * left out.
     */
    public String toString()
    {
        StringBuffer text = new StringBuffer();
        text.append(name + " ");
        text.append(streetNumber + " ");
        text.append(locality + " ");
        text.append(administrativeArea1 + " ");
        text.append(country + " ");
        text.append(postalCode + " ");
        text.append(latitude + " ");
        text.append(longitude + " ");
        text.append(placeId  + " ");
        text.append(formattedAddress  + " ");
        return text.toString();
    }

    /**
     * Needs a top-level result object; without it getJSONObject throws and the method gives false
     * with nothing changed. Fields are overwritten only when their keys are present and non-null,
     * so parsing into a used object can mix old and new values.
     */
    public boolean parseJson(String json)
    {
        try {

            JSONObject jsonObject = new JSONObject(json);
            JSONObject resultObject = jsonObject.getJSONObject("result");
            if(!resultObject.isNull("name"))
                name = resultObject.getString("name");
            if (!resultObject.isNull("formatted_address")) {
                formattedAddress = resultObject.getString("formatted_address");
            }
            if (!resultObject.isNull("place_id")) {
                placeId = resultObject.getString("place_id");
            }
            // Coordinates sit two levels down at geometry.location. If either level is missing,
            // the doubles keep their prior value, which is 0.0 on a fresh object.
            if (!resultObject.isNull("geometry")) {

                JSONObject geometryObject = resultObject.getJSONObject("geometry");
                if (!geometryObject.isNull("location")) {

                    JSONObject locationObject = geometryObject.getJSONObject("location");
                    if (!locationObject.isNull("lat")) {
                        latitude = locationObject.getDouble("lat");
                    }
                    if (!locationObject.isNull("lng")) {
                        longitude = locationObject.getDouble("lng");
                    }

                }

            }
            if (!resultObject.isNull("address_components")) {
                // Every type of each component is checked against the known names. So
                // {"long_name":"Berlin","types":["locality","political"]} sets locality and skips
                // political. A later component of the same type overwrites an earlier one.
                JSONArray addressComponentsArray = resultObject.getJSONArray("address_components");
                for (int i = 0; i < addressComponentsArray.length(); i++) {
                    JSONObject componentObject = addressComponentsArray.getJSONObject(i);
                    // A component without types or long_name throws, which ends the whole parse
                    // with false after earlier fields were already set.
                    JSONArray addressComponentObjectArray = componentObject.getJSONArray("types");
                    for (int j = 0; j < addressComponentObjectArray.length(); j++) {
                        String component = addressComponentObjectArray.getString(j);
                        if (component.equals("street_number")) {
                            streetNumber = componentObject.getString("long_name");
                        } else if (component.equals("locality")) {
                            locality = componentObject.getString("long_name");
                        }
                        else if (component.equals("sublocality_level_1")) {
                            sublocality = componentObject.getString("long_name");
                        }
                        else if (component.equals("administrative_area_level_1")) {
                            administrativeArea1 = componentObject.getString("long_name");
                        } else if (component.equals("administrative_area_level_2")) {
                            administrativeArea2 = componentObject.getString("long_name");
                        } else if (component.equals("country")) {
                            country = componentObject.getString("long_name");
                        } else if (component.equals("postal_code")) {
                            // A full postal_code always overwrites, even a value taken earlier
                            // from a prefix. Prefix "101" followed by postal_code "101-0041" ends
                            // as "101-0041", and the reverse order also keeps the full code.
                            postalCode = componentObject.getString("long_name");
                        } else if (component.equals("postal_code_prefix")) {
                            // the prefix is only a fallback when no full postal code is known
                            if (postalCode == null || postalCode.isEmpty()) {
                                postalCode = componentObject.getString("long_name");
                            }
                        }
                    }
                }
            }
            return  true;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Is true once placeId is non-null, even if it is an empty string.
     */
    public boolean hasPlaceId() {
        return placeId != null;
    }

    /**
     * Nothing in this class assigns photoReference, so this stays false until other code sets the
     * public field.
     */
    public boolean hasPhotoReference() {
        return photoReference != null;
    }
}
