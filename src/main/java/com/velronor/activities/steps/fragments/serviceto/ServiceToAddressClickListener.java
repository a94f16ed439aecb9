/*
 * Forwards a click to ServiceToFragment.openAddressStep, which replaces the chooser with the
 * ground address step.
 */
package com.velronor.activities.steps.fragments.serviceto;

import android.view.View;

class ServiceToAddressClickListener implements View.OnClickListener{

    final ServiceToFragment fragment;

    ServiceToAddressClickListener( final ServiceToFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view){
        fragment.openAddressStep();
    }

}
