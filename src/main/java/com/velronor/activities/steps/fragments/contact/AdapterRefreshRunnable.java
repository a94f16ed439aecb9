package com.velronor.activities.steps.fragments.contact;

import android.widget.ArrayAdapter;

/**
 * Posted to the UI thread, because adapters must be notified from the main thread. The cast
 * assumes the spinner's adapter is an ArrayAdapter.
 */
class AdapterRefreshRunnable implements Runnable {
    
    final FrequentFlyerCallback holder;

    AdapterRefreshRunnable(FrequentFlyerCallback ffpCallback) {
        holder = ffpCallback;
    }

    @Override public void run() {
        ((ArrayAdapter) holder.fragment.ffpSpinner.getAdapter()).notifyDataSetChanged();
    }
}
