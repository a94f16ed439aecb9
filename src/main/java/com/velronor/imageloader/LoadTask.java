/*
 * Worker for one loader request, run on the ImageLoader pool: it gets a bitmap through the
 * loader's synchronized methods and passes it to the callback only if a callback was given and
 * decoding succeeded. Exceptions are swallowed, so a failed load simply produces no callback.
 */
package com.velronor.imageloader;

import android.graphics.Bitmap;

/**
 * With isLocalFile, url is a local path that is read without caching; otherwise it is fetched and
 * cached.
 */
class LoadTask implements Runnable {

    final ImageLoader loader;
    final String url;
    final boolean isLocalFile;
    final BitmapCallback callback;

    LoadTask(ImageLoader loader, String url, boolean isLocalFile, BitmapCallback callback) {
        this.loader = loader;
        this.url = url;
        this.isLocalFile = isLocalFile;
        this.callback = callback;
    }

    public void run() {
        Bitmap bitmap = null;
        String hashName = loader.hashKey(url);
        if (isLocalFile) {
            // url is a local file path here
            try {
                bitmap = loader.readBitmapFromFile(url);
                if (callback != null && bitmap != null) {
                    callback.onBitmapLoaded(bitmap);
                }
            } catch (Exception e) {
            }
        }
        else {
            try {
                bitmap = loader.fetchBitmap(url);
                // The callback runs before saving, so it gets the bitmap without waiting for the
                // PNG write.
                if (callback != null && bitmap != null) {
                    callback.onBitmapLoaded(bitmap);
                }
                // A bitmap that came from the cache file is passed here too, but saveBitmap skips
                // names that already exist on disk.
                if (bitmap != null) {
                    loader.saveBitmap(bitmap, hashName);
                }
            } catch (Exception e1) {
            }
        }
    }
}
