/*
 * Applies one of two fixed visibility states to the three loader views of a ServiceDeals object
 * when run. The views are read from deals at run time, so they must exist by then. GONE also frees
 * their layout space, unlike INVISIBLE.
 */
package com.velronor.activities.steps.fragments.deals;

import android.view.View;

/**
 * When visible, shows the loader view with the message instead of the progress bar; otherwise
 * hides all three.
 */
class ShowEmptyViewsRunnable implements Runnable {
    final ServiceDeals deals;
    final boolean visible;

    ShowEmptyViewsRunnable(ServiceDeals deals, boolean visible) {
        this.deals = deals;
        this.visible = visible;
    }

    public void run() {
        if(this.visible) {
            this.deals.loaderView.setVisibility(View.VISIBLE);
            this.deals.loaderBar.setVisibility(View.GONE);
            this.deals.loadMessageView.setVisibility(View.VISIBLE);
        } else {
            this.deals.loaderView.setVisibility(View.GONE);
            this.deals.loaderBar.setVisibility(View.GONE);
            this.deals.loadMessageView.setVisibility(View.GONE);
        }
    }
}
