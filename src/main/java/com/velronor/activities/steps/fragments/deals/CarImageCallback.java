/*
 * Receives a car bitmap from ImageLoader for one row holder and posts a CarImageUpdater to the
 * fragment activity's UI thread, where Android views must be changed.
 */
package com.velronor.activities.steps.fragments.deals;

import android.graphics.Bitmap;

import com.velronor.imageloader.BitmapCallback;
import com.velronor.ui.components.view.CarItemViewHolder;

class CarImageCallback implements BitmapCallback {
    final CarDealsAdapter adapter;
    final CarItemViewHolder holder;

    CarImageCallback(CarDealsAdapter adapter, CarItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.adapter.deals.getActivity().runOnUiThread(new CarImageUpdater(this, bitmap));
    }
}
