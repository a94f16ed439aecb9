/*
 * Receives the flight-info reply started by searchAirport. When parseFlightResponse returns true,
 * fetchAirport looks up the airport by code. Otherwise focus is moved to the airport-name field on
 * the UI thread. A failure only hides the progress bar.
 */
package com.velronor.activities.steps.fragments.abstr;

import com.velronor.webservice.ResponseListener;
import com.velronor.webservice.WebRequest;

class FlightInfoCallback implements ResponseListener {
    final AbstractAirportFragment fragment;

    FlightInfoCallback(AbstractAirportFragment root) {
        this.fragment = root;
    }

    @Override
    public void onResponse(WebRequest request) {
        // A reply that arrives after the fragment has left its activity is dropped.
        if (fragment.getActivity() == null)
            return;
        String response = request.getResponse();
        // parseFlightResponse runs on this callback's thread and posts its own UI work.
        if (fragment.parseFlightResponse(response))

            fragment.fetchAirport();
        else fragment.getActivity().runOnUiThread(new RequestFocusRunnable(this));

    }

    @Override
    public void onFailure(WebRequest request, String error) {
        fragment.showLoading(false);
    }
}
