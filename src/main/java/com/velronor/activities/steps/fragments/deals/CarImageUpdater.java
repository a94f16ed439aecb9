/*
 * Runs on the UI thread and puts the loaded bitmap into the captured holder's image view,
 * replacing the no_car placeholder set by CarDealsAdapter.
 */
package com.velronor.activities.steps.fragments.deals;

import android.graphics.Bitmap;

class CarImageUpdater implements Runnable {
    final CarImageCallback callback;
    final Bitmap bitmap;

    CarImageUpdater(CarImageCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.callback.holder.image.setImageBitmap(this.bitmap);
    }
}
