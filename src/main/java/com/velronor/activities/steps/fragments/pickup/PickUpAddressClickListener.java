/*
 * Forwards a click on the ground address button to its PickUpFragment, which opens the ground
 * address pickup screen.
 */
package com.velronor.activities.steps.fragments.pickup;

import android.view.View;

class PickUpAddressClickListener implements View.OnClickListener {
    final PickUpFragment owner;

    PickUpAddressClickListener(PickUpFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.openAddressPickup();
    }
}
