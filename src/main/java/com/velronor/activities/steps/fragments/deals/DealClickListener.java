/*
 * Handles the choose button of one deals row, using the adapter and row position captured at bind
 * time to pass that row's VehicleInfo to ServiceDeals.selectCar.
 */
package com.velronor.activities.steps.fragments.deals;

import android.view.View;

import com.velronor.pricing.model.VehicleInfo;

class DealClickListener implements View.OnClickListener {
    final CarDealsAdapter adapter;
    final int position;

    DealClickListener(CarDealsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.deals.selectCar((VehicleInfo) this.adapter.getItem(this.position));
    }
}
