/*
 * Posted when the flight reply carries an "error" key. It shows the no-flight message as a long
 * toast and empties the airport-name field.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.widget.Toast;

import com.velronor.R;

class FlightNotFoundRunnable implements Runnable {
    final AbstractAirportFragment fragment;

    FlightNotFoundRunnable(AbstractAirportFragment root) {
        this.fragment = root;
    }

    @Override
    public void run() {
        Toast.makeText(
                fragment.getActivity(),
                fragment.getString(R.string.no_Flight_number_found_error),
                Toast.LENGTH_LONG).show();
        fragment.airportNameEdit.setText("");

    }
}
