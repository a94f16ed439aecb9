package com.velronor.flight.model;

import com.velronor.webservice.BodyProvider;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flight record filled from one JSON object. getBody returns null, so this type never supplies a
 * request body.
 */
public class FlightInfo  implements BodyProvider, Serializable {

    public String flightId;
    public String ident = "";
    public long departureTime;
    public long arrivalTime;
    public String origin;
    public String destination;
    public String destinationName;
    public String originName;
    public String destinationCity;
    public String originCity;
    public String timeZone;
    public int hourOffset;

    /**
     * Each key is read only when present and non-null. Absent keys leave the field as it was, and
     * ident starts empty. A parse error is printed and gives false, and fields set before it keep
     * their values.
     */
    public boolean parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (!object.isNull(FlightJsonKeys.flightIdKey))
                flightId = object.getString(FlightJsonKeys.flightIdKey);
            if (!object.isNull(FlightJsonKeys.identKey))
                ident = object.getString(FlightJsonKeys.identKey);
            // Stored as read, with no unit conversion.
            if (!object.isNull(FlightJsonKeys.departureTimeKey))
                departureTime = object.getInt(FlightJsonKeys.departureTimeKey);
            // arrival time comes in seconds and is kept in milliseconds
            if (!object.isNull(FlightJsonKeys.arrivalTimeKey))
                arrivalTime = object.getLong(FlightJsonKeys.arrivalTimeKey) * 1000l;
            if (!object.isNull(FlightJsonKeys.originKey))
                origin = object.getString(FlightJsonKeys.originKey);
            if (!object.isNull(FlightJsonKeys.destinationKey))
                destination = object.getString(FlightJsonKeys.destinationKey);
            if (!object.isNull(FlightJsonKeys.originNameKey))
                originName = object.getString(FlightJsonKeys.originNameKey);
            if (!object.isNull(FlightJsonKeys.destinationNameKey))
                destinationName = object.getString(FlightJsonKeys.destinationNameKey);
            if (!object.isNull(FlightJsonKeys.originCityKey))
                originCity = object.getString(FlightJsonKeys.originCityKey);
            if (!object.isNull(FlightJsonKeys.destinationCityKey))
                destinationCity = object.getString(FlightJsonKeys.destinationCityKey);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getBody() {
        return null;
    }

    /**
     * Space-separated dump of the parsed fields. Null fields print as "null", and timeZone and
     * hourOffset are left out.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(flightId +" ");
        builder.append(ident+" ");
        builder.append(departureTime+" ");
        builder.append(arrivalTime+" ");
        builder.append(origin+" ");
        builder.append(destination+" ");
        builder.append(originName+" ");
        builder.append(destinationName+" ");
        builder.append(originCity+" ");
        builder.append(destinationCity+" ");
        return builder.toString();
    }

}
