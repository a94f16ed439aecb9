/*
 * Runnable that shows the fragment's loading data message as a long-duration toast over the
 * fragment's activity.
 */
package com.velronor.activities.steps.fragments.abstr;

import android.widget.Toast;

import com.velronor.R;

class LoadingToastTask implements Runnable {
    final AbstractGroundAddressFragment fragment;

    LoadingToastTask(AbstractGroundAddressFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.loading_data_message), Toast
            .LENGTH_LONG).show();
    }
}
