/*
 * Loads the frequent flyer airline list for ContactDetailsFragment. Each JSON entry becomes a City
 * and is appended to the fragment's ffpAirlines, the same list its spinner adapter wraps. The
 * refresh is posted to the UI thread afterwards, so the spinner shows entries only once that
 * runnable runs. Entries are appended to what the list already holds, not swapped in.
 */
package com.velronor.activities.steps.fragments.contact;

import com.velronor.flight.model.City;
import com.velronor.webservice.ResponseListener;
import com.velronor.webservice.WebRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the fragment's airline list from GetFreqFlierAirlinesResult on the worker thread, then
 * posts the adapter refresh to the UI thread.
 */
class FrequentFlyerCallback implements ResponseListener {

    final ContactDetailsFragment fragment;

    FrequentFlyerCallback(ContactDetailsFragment contactDetailsFragment) {
        fragment = contactDetailsFragment;
    }

    /**
     * Entries that fail to parse are skipped.
     */
    @Override public void onResponse(WebRequest request) {
        try {
            // A missing key or a reply that is not JSON throws here. The list then keeps what it
            // held, but the refresh below still runs.
            JSONArray airlines = new JSONObject(request.getResponse()).getJSONArray("GetFreqFlierAirlinesResult");
            for (int i = 0; i < airlines.length(); i++) {
                City airline = new City();
                // Each entry is turned back into a string because City.parseJson reads text, not a
                // JSONObject.
                if (airline.parseJson(airlines.getJSONObject(i).toString())) {
                    fragment.ffpAirlines.add(airline);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getActivity returns null once the fragment is detached. In that case no refresh is
        // posted, but any entries parsed above stay in the list.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new AdapterRefreshRunnable(this));
        }
    }

    /**
     * The spinner stays empty, and the booking goes without a frequent flyer airline.
     */
    @Override public void onFailure(WebRequest request, String errorMessage) {
    }
}
