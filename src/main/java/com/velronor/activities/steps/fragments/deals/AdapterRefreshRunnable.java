/*
 * Refreshes the deals car list by notifying its CarDealsAdapter that the data changed, then
 * requesting a new layout pass.
 */
package com.velronor.activities.steps.fragments.deals;

class AdapterRefreshRunnable implements Runnable {
    final ServiceDeals deals;

    AdapterRefreshRunnable(ServiceDeals deals) {
        this.deals = deals;
    }

    @Override
    public void run() {
        ((CarDealsAdapter) this.deals.carsListView.getAdapter()).notifyDataSetChanged();
        this.deals.carsListView.requestLayout();
    }
}
