/*
 * Handles the airport-info reply for the chosen flight's destination. AirportInfoResult.timezone
 * is copied to fragment.flight.timeZone with colons removed, so "+05:30" becomes "+0530". When
 * both latitude and longitude are present, it starts the timezone request through fetchTimezone.
 * Bad JSON or a missing result is only printed.
 */
package com.velronor.activities.steps.fragments.abstr;

import org.json.JSONException;
import org.json.JSONObject;

import com.velronor.webservice.ResponseListener;
import com.velronor.webservice.WebRequest;

class AirportInfoCallback implements ResponseListener {
    final AbstractAirportFragment fragment;

    AirportInfoCallback(AbstractAirportFragment root) {
        this.fragment = root;
    }

    @Override
    public void onResponse(WebRequest request) {
        String response = request.getResponse();
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                JSONObject infoObject = json.getJSONObject("AirportInfoResult");
                if (!infoObject.isNull("timezone"))
                    fragment.flight.timeZone = infoObject.getString("timezone").
                            replace(":", "");
                // Both coordinates are required; one alone starts no timezone request.
                if (!infoObject.isNull("latitude") && !infoObject.isNull("longitude")) {
                    double latitude = infoObject.getDouble("latitude");
                    double longitude = infoObject.getDouble("longitude");
                    fragment.fetchTimezone(latitude, longitude);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Failures are ignored, so flight.timeZone keeps whatever it held before.
     */
    @Override
    public void onFailure(WebRequest request, String error) {

    }
}
