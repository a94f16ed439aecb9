/*
 * Runnable that shows the num_of_chair_message text as a long toast over the fragment's activity;
 * the fragment posts it through runOnUiThread so the toast is shown on the UI thread.
 */
package com.velronor.activities.steps.fragments.deals;

import android.widget.Toast;

import com.velronor.R;

class ChairMessageRunnable implements Runnable {
    
    final DealDetailFragment fragment;

    ChairMessageRunnable(DealDetailFragment dealDetailFragment) {
        fragment = dealDetailFragment;
    }

    @Override public void run() {
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.num_of_chair_message), Toast.LENGTH_LONG)
                .show();
    }
}
