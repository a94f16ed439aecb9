/*
 * Runnable that clears focus from both the airport name and flight number fields, then calls the
 * fragment's flight and airport selection handlers in that order.
 */
package com.velronor.activities.steps.fragments.abstr;

class AirportFocusResetter implements Runnable {
    final AbstractAirportFragment fragment;

    AirportFocusResetter(AbstractAirportFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.airportNameEdit.clearFocus();
        fragment.flightNumberEdit.clearFocus();
        fragment.onFlightSelected();
        fragment.onAirportSelected();
    }
}
