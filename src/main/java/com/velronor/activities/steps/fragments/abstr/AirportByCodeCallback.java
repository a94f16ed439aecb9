/*
 * Handles the reply to the airport-by-code lookup started by fetchAirport. The first element of
 * GetAirportByCodeResult fills a new PlaceKey, with Name as label and id as id. An empty list or
 * bad JSON offers the quote-request dialog. A null body calls fetchAirportInfo instead and leaves
 * airport unchanged.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.velronor.place.model.PlaceKey;
import com.velronor.webservice.ResponseListener;
import com.velronor.webservice.WebRequest;

class AirportByCodeCallback implements ResponseListener {
    final AbstractAirportFragment fragment;

    AirportByCodeCallback(AbstractAirportFragment root) {
        this.fragment = root;
    }

    @Override
    public void onResponse(WebRequest request) {
        fragment.showLoading(false);
        String response = request.getResponse();
        if (response != null) {
            PlaceKey key = new PlaceKey();
            try {
                JSONObject jsonResponse = new JSONObject(response);

                JSONArray responseResult = jsonResponse
                        .getJSONArray("GetAirportByCodeResult");
                // Only the first element is read; any others are ignored.
                if (responseResult.length() > 0) {
                    JSONObject airportObj = responseResult
                            .getJSONObject(0);

                    if (!airportObj.isNull("Name")) {
                        key.label = airportObj
                                .getString("Name");

                    }
                    if (!airportObj.isNull("id")) {
                        key.id = airportObj.getString("id");

                    }

                } else {
                    fragment.showQuoteRequestDialog();
                    fragment.showLoading(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.showQuoteRequestDialog();
                fragment.showLoading(false);
            }
            // Runs after the success, empty-list and JSON-error paths alike. In the last two cases
            // airport becomes a PlaceKey that was never filled.
            fragment.airport = key;
        } else {
            // With no body, the destination airport-info request is sent again rather than the
            // by-code lookup.
            fragment.fetchAirportInfo();
            fragment.showLoading(false);
        }
    }

    /**
     * Offers a quote request and leaves airport unchanged.
     */
    @Override
    public void onFailure(WebRequest request, String error) {
        Log.d("AbstractAirportFragment", error);
        fragment.showQuoteRequestDialog();
        fragment.showLoading(false);
    }
}
