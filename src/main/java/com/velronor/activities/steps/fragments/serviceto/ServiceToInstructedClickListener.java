/*
 * Forwards a click to ServiceToFragment.openInstructedStep, which replaces the chooser with the
 * as-instructed hours step.
 */
package com.velronor.activities.steps.fragments.serviceto;

import android.view.View;

class ServiceToInstructedClickListener implements View.OnClickListener{

    final ServiceToFragment fragment;

    ServiceToInstructedClickListener( final ServiceToFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view){
        fragment.openInstructedStep();
    }

}
