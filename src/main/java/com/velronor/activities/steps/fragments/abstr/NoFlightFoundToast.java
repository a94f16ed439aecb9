/*
 * Shows the no-flight message when a result lists no flights. Unlike FlightNotFoundRunnable, it
 * leaves the airport-name field as it is.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.widget.Toast;

import com.velronor.R;

class NoFlightFoundToast implements Runnable {
    final AbstractAirportFragment fragment;

    NoFlightFoundToast(AbstractAirportFragment root) {
        this.fragment = root;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_Flight_number_found_error),
                Toast.LENGTH_LONG).show();
    }
}
