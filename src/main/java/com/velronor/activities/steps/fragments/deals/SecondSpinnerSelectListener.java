/*
 * Handles the second age-category spinner of DealDetailFragment, whose count lives in
 * seatCounts[1]. A value is accepted only if it, added to seatCounts[0] and seatCounts[2], stays
 * within the selected car's maxPassengers. Accepted values are stored and trigger updatePrice,
 * while rejected ones show the limit message and reset the spinner.
 */
package com.velronor.activities.steps.fragments.deals;

import android.view.View;
import android.widget.AdapterView;

class SecondSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final DealDetailFragment fragment;

    SecondSpinnerSelectListener(DealDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

        // For example, with maxPassengers 5 and other counts of 3 and 1, choosing 1 gives 5, which
        // is allowed, while choosing 2 gives 6, which is rejected.
        int totalSeats = fragment.seatCounts[0] + fragment.seatCounts[2];

        // Update the person count
        if((totalSeats + (Integer) parent.getItemAtPosition(position)) > fragment.selectedCar.maxPassengers) {
            fragment.showSeatLimitMessage();
            // On rejection seatCounts[1] keeps its previous value and the spinner is moved back to
            // position 0.
            fragment.ageCat2Spinner.setSelection(0);
        } else {
            fragment.seatCounts[1] = (Integer) parent.getItemAtPosition(position);
            fragment.updatePrice();
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
