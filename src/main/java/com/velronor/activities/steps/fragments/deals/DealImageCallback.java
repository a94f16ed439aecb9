/*
 * Image-loader callback that receives the car bitmap and posts an ImageBitmapUpdater, built from
 * this callback and the bitmap, to the UI thread. It holds the target ImageView alongside the
 * fragment.
 */
package com.velronor.activities.steps.fragments.deals;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velronor.imageloader.BitmapCallback;

class DealImageCallback implements BitmapCallback {
    
    final DealDetailFragment fragment;
    final ImageView imageView;

    DealImageCallback(DealDetailFragment dealDetailFragment, ImageView imageView) {
        fragment = dealDetailFragment;
        this.imageView = imageView;
    }

    @Override public void onBitmapLoaded(Bitmap bitmapdata) {
        fragment.getActivity().runOnUiThread(new ImageBitmapUpdater(this, bitmapdata));
    }
}
