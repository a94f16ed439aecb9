/*
 * Called from an ImageLoader pool thread with a successfully decoded, non-null bitmap.
 */
package com.velronor.imageloader;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapLoaded(Bitmap bitmap);
}
