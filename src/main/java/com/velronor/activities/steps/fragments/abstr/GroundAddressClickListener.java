/*
 * Click listener that sends every click to the ground address fragment's onNextPressed, whichever
 * view was clicked.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.view.View;

class GroundAddressClickListener implements View.OnClickListener {
    final AbstractGroundAddressFragment fragment;

    GroundAddressClickListener(AbstractGroundAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        fragment.onNextPressed();
    }
}
