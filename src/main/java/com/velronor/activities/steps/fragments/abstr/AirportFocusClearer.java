/*
 * Runnable that takes focus off the airport name and flight number fields, then calls
 * onFlightSelected before onAirportSelected.
 */
package com.velronor.activities.steps.fragments.abstr;

class AirportFocusClearer implements Runnable {
    final AbstractAirportFragment fragment;

    AirportFocusClearer(AbstractAirportFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.airportNameEdit.clearFocus();
        fragment.flightNumberEdit.clearFocus();
        fragment.onFlightSelected();
        fragment.onAirportSelected();
    }
}
