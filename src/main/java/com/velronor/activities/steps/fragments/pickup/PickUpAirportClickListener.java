/*
 * Forwards a click on the airport button to its PickUpFragment, which opens the airport pickup
 * screen.
 */
package com.velronor.activities.steps.fragments.pickup;

import android.view.View;

class PickUpAirportClickListener implements View.OnClickListener {
    final PickUpFragment owner;

    PickUpAirportClickListener(PickUpFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.openAirportPickup();
    }
}
