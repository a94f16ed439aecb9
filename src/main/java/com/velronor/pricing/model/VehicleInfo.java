/*
 * One vehicle offer read from a JSON object. PriceCalculator uses clientPrice as the base price
 * and childSeatPrice for each seat.
 */
package com.velronor.pricing.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleInfo implements Serializable {

    public String vehicleId;
    public String description;
    public String currency;
    public int clientPrice;
    public int maxPassengers;
    public int childSeatPrice;
    public String image;
    public String serviceId;
    public boolean autoServiceAvailable;

    /**
     * Each key is read only when present and non-null, so absent ones keep earlier values. A
     * JSONException outside the inner block prints the trace and gives false, and keys after the
     * failing one are not read.
     */
    public boolean parseJson(String json) {
        try {

            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("ClientPrice"))
                clientPrice = jsonObject.getInt("ClientPrice");
            if (!jsonObject.isNull("Currency"))
                currency = jsonObject.getString("Currency");
            if (!jsonObject.isNull("Description"))
                description = jsonObject.getString("Description");
            if (!jsonObject.isNull("Image"))
                image = jsonObject.getString("Image");
            if (!jsonObject.isNull("MaxPassengers"))
                maxPassengers = jsonObject.getInt("MaxPassengers");
            if (!jsonObject.isNull("ServiceID"))
                serviceId = jsonObject.getString("ServiceID");
            if (!jsonObject.isNull("VehicleID"))
                vehicleId = jsonObject.getString("VehicleID");
            // a malformed flag is ignored and leaves the default
            try {
                // The inner catch takes any Exception, so a bad AutoServiceAvailable value does
                // not stop ChildSeatPrice, which is read after it.
                if (!jsonObject.isNull("AutoServiceAvailable"))
                    autoServiceAvailable = jsonObject.getBoolean("AutoServiceAvailable");
            }
            catch (Exception e) {

            }

            if (!jsonObject.isNull("ChildSeatPrice"))
                childSeatPrice = jsonObject.getInt("ChildSeatPrice");

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
