/*
 * Parses one extra service's prices, capacity, currency, airport and location from JSON keys in
 * capitalised form.
 */
package com.velronor.pricing.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extra service option. PriceCalculator charges clientPrice once per started group of maxClients
 * passengers.
 */
public class ServiceInfo implements Serializable {

    public int clientPrice;
    public int supplierPrice;
    /**
     * Stays 0 when MaxClients is absent, and PriceCalculator divides the passenger count by it.
     */
    public int maxClients;
    public String currency;
    public String airportName;
    public String serviceId;
    public String locationId;
    public boolean autoConfirm;

    /**
     * Absent or null keys keep their previous values. A JSONException from any read prints the
     * trace and gives false, keeping fields read before it and skipping the keys after it.
     */
    public boolean parseJson(String json) {
        try {

            JSONObject object = new JSONObject(json);
            if (!object.isNull("ServiceID"))
                serviceId = object.getString("ServiceID");
            if (!object.isNull("MaxClients"))
                maxClients = object.getInt("MaxClients");
            if (!object.isNull("SupplierPrice"))
                supplierPrice = object.getInt("SupplierPrice");
            if (!object.isNull("ClientPrice"))
                clientPrice = object.getInt("ClientPrice");
            if (!object.isNull("Currency"))
                currency = object.getString("Currency");
            if (!object.isNull("AirportName"))
                airportName = object.getString("AirportName");
            if (!object.isNull("LocationID"))
                locationId = object.getString("LocationID");
            if (!object.isNull("IsAutoConfirm"))
                autoConfirm = object.getInt("IsAutoConfirm") ==  0 ? false : true;
            return  true;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return false;
    }

}
