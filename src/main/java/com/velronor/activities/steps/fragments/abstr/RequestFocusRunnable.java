/*
 * Moves focus to the airport-name field. FlightInfoCallback posts it when parseFlightResponse
 * returns false.
 */
package com.velronor.activities.steps.fragments.abstr;

class RequestFocusRunnable implements Runnable {
    final FlightInfoCallback callback;

    RequestFocusRunnable(FlightInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.airportNameEdit.requestFocus();
    }
}
