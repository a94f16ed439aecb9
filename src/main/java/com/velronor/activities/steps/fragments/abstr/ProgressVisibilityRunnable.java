/*
 * Posted by showLoading. It records the requested state in fragment.loading, then shows the
 * progress bar or sets it to GONE, so the hidden bar takes no layout space.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.view.View;

class ProgressVisibilityRunnable implements Runnable {
    final AbstractAirportFragment fragment;
    final boolean visible;

    ProgressVisibilityRunnable(AbstractAirportFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;

    }

    @Override
    public void run() {
        fragment.loading = visible;
        if (visible) fragment.progressBar.setVisibility(View.VISIBLE);
        else fragment.progressBar.setVisibility(View.GONE);
    }
}
