/*
 * Handles the third age-category spinner of DealDetailFragment, whose count lives in
 * seatCounts[2]. A value is accepted only if it, added to seatCounts[0] and seatCounts[1], stays
 * within the selected car's maxPassengers. Accepted values are stored and trigger updatePrice,
 * while rejected ones show the limit message and reset the spinner.
 */
package com.velronor.activities.steps.fragments.deals;

import android.view.View;
import android.widget.AdapterView;

class ThirdSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final DealDetailFragment fragment;

    ThirdSpinnerSelectListener(DealDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

        // For example, with maxPassengers 4 and other counts of 2 and 2, any choice above 0
        // exceeds the limit and is rejected.
        int totalSeats = fragment.seatCounts[0] + fragment.seatCounts[1];

        // Update the person count
        if((totalSeats + (Integer) parent.getItemAtPosition(position)) > fragment.selectedCar.maxPassengers) {
            fragment.showSeatLimitMessage();
            // On rejection seatCounts[2] keeps its previous value and the spinner is moved back to
            // position 0.
            fragment.ageCat3Spinner.setSelection(0);
        } else {
            fragment.seatCounts[2] = (Integer) parent.getItemAtPosition(position);
            fragment.updatePrice();
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
