/*
 * Shows the loading-data message as a long toast. showLoadingMessage posts it to the UI thread.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.widget.Toast;

import com.velronor.R;

class LoadingToastRunnable implements Runnable {
    final AbstractAirportFragment fragment;

    LoadingToastRunnable(AbstractAirportFragment root) {
        this.fragment = root;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.loading_data_message),
                Toast.LENGTH_LONG).show();
    }
}
