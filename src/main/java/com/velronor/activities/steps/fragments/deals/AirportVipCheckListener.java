/*
 * Checkbox listener that shows or hides the fragment's airport VIP layout and then recomputes the
 * price, so the total gains or drops the VIP services as the box changes.
 */
package com.velronor.activities.steps.fragments.deals;

import android.widget.CompoundButton;

class AirportVipCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    final DealDetailFragment fragment;

    AirportVipCheckListener(DealDetailFragment dealDetailFragment) {
        fragment = dealDetailFragment;
    }

    @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        fragment.setVipLayoutVisible(isChecked);
        fragment.updatePrice();
    }
}
