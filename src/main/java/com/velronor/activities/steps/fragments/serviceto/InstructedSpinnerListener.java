/*
 * Copies each spinner selection into the fragment's AsInstructedItem as its duration, so the hours
 * shown and the hours saved stay the same. Clearing the selection leaves the last duration
 * untouched.
 */
package com.velronor.activities.steps.fragments.serviceto;

import android.view.View;
import android.widget.AdapterView;

class InstructedSpinnerListener implements AdapterView.OnItemSelectedListener{

    final InstructedFragment fragment;

    InstructedSpinnerListener(final InstructedFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        fragment.instructedRequest.
            setDuration((HourItem) adapterView.getItemAtPosition(pos));
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
