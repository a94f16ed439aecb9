package com.velronor.activities.steps.fragments.deals;

import android.graphics.Bitmap;

/**
 * Sets a loaded bitmap on the callback's image view; run it on the UI thread.
 */
class ImageBitmapUpdater implements Runnable {
    final DealImageCallback owner;
    final Bitmap bitmap;

    ImageBitmapUpdater(DealImageCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.owner.imageView.setImageBitmap(this.bitmap);
    }
}
