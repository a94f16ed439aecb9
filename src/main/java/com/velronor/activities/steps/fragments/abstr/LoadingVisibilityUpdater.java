/*
 * Runnable that sets the fragment's searching flag and progress bar from the same value: true
 * shows the bar, false hides it with GONE, so the hidden bar takes no layout space.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.view.View;

class LoadingVisibilityUpdater implements Runnable{
    final AbstractGroundAddressFragment fragment;
    final boolean visible;

    LoadingVisibilityUpdater(AbstractGroundAddressFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        fragment.searching = visible;
        if (visible)
            fragment.progressBar.setVisibility(View.VISIBLE);
        else
            fragment.progressBar.setVisibility(View.GONE);
    }
}
