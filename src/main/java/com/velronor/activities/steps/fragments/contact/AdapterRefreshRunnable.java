/*
 * Runnable that tells the adapter behind the callback fragment's ffpSpinner that its data changed,
 * so the spinner redraws its rows.
 */
package com.velronor.activities.steps.fragments.contact;

import android.widget.ArrayAdapter;

class AdapterRefreshRunnable implements Runnable {
    
    final FrequentFlyerCallback callback;

    AdapterRefreshRunnable(FrequentFlyerCallback ffpCallback) {
        callback = ffpCallback;
    }

    @Override public void run() {
        ((ArrayAdapter) callback.fragment.ffpSpinner.getAdapter()).notifyDataSetChanged();
    }
}
