/*
 * Forwards the airport step's next-button click to the fragment's onNextPressed, which each
 * subclass defines.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.view.View;

class AirportNextClickListener implements View.OnClickListener {
    final AbstractAirportFragment fragment;

    AirportNextClickListener(AbstractAirportFragment root) {
        this.fragment = root;
    }

    @Override
    public void onClick(View v) {
        fragment.onNextPressed();
    }
}
