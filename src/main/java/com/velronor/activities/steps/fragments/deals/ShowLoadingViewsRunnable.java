/*
 * Pairs with ShowEmptyViewsRunnable: both take the same ServiceDeals and flag, and their false
 * branches are identical, so either one can hide the loader. Here the true branch is the loading
 * state, with the progress bar shown and the message GONE.
 */
package com.velronor.activities.steps.fragments.deals;

import android.view.View;

/**
 * When visible, shows the loader view with its progress bar and hides the message; otherwise hides
 * all three.
 */
class ShowLoadingViewsRunnable implements Runnable {
    final ServiceDeals deals;
    final boolean visible;

    ShowLoadingViewsRunnable(ServiceDeals deals, boolean visible) {
        this.deals = deals;
        this.visible = visible;
    }

    public void run() {
        if(this.visible) {
            this.deals.loaderView.setVisibility(View.VISIBLE);
            this.deals.loaderBar.setVisibility(View.VISIBLE);
            this.deals.loadMessageView.setVisibility(View.GONE);
        } else {
            this.deals.loaderView.setVisibility(View.GONE);
            this.deals.loaderBar.setVisibility(View.GONE);
            this.deals.loadMessageView.setVisibility(View.GONE);
        }
    }
}
