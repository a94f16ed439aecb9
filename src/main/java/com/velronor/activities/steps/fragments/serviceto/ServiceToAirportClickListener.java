/*
 * Forwards a click to ServiceToFragment.openAirportStep, which replaces the chooser with the
 * airport step.
 */
package com.velronor.activities.steps.fragments.serviceto;

import android.view.View;

class ServiceToAirportClickListener implements View.OnClickListener{

    final ServiceToFragment fragment;

    ServiceToAirportClickListener( final ServiceToFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view){
        fragment.openAirportStep();
    }

}
