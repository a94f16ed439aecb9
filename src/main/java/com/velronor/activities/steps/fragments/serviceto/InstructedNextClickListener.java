/*
 * Forwards a click on the next button to InstructedFragment.onNextPressed, which saves the hour
 * request and opens the deals step.
 */
package com.velronor.activities.steps.fragments.serviceto;

import android.view.View;

class InstructedNextClickListener implements View.OnClickListener{

    final InstructedFragment fragment;

    InstructedNextClickListener(final InstructedFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view){
        fragment.onNextPressed();
    }
}
