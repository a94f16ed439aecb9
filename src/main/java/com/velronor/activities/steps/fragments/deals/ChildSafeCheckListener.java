/*
 * Checkbox listener for child seats that shows or hides the seat-count spinners and then
 * recomputes the price, since seat charges are only added while the box is checked.
 */
package com.velronor.activities.steps.fragments.deals;

import android.widget.CompoundButton;

class ChildSafeCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    final DealDetailFragment fragment;

    ChildSafeCheckListener(DealDetailFragment dealDetailFragment) {
        fragment = dealDetailFragment;
    }

    @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        fragment.setSpinnersVisible(isChecked);
        fragment.updatePrice();
    }
}
