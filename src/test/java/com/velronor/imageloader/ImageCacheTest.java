/*
 * Loads one picture twice through the ImageLoader singleton and checks its log lines: the first
 * load downloads and caches the picture, and the second reads the cache file.
 */
package com.velronor.imageloader;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.velronor.AppTestRunner;
import com.velronor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The image loader's disk cache (the deals' pictures). */
@RunWith(AppTestRunner.class)
public class ImageCacheTest {

    @Test
    public void aSecondLoadOfAPictureReadsTheCacheFile() {
        // The query suffix gives this test a URL, and so a hash, of its own to filter the log by.
        final String url = "https://www.orders.example/OrderPortal/Images/van.png?cache-test";
        // A copy-on-write list, as the callback and the polling loop may run on different threads.
        final List<Bitmap> loaded = new CopyOnWriteArrayList<>();
        ImageLoader.getInstance().loadImage(url, RuntimeEnvironment.getApplication(), false, loaded::add);
        // Waiting for both "From url" and "Caching" makes sure the file is written before the
        // second load starts.
        TestSupport.idleUntil(() -> log(url).size() == 2);
        ImageLoader.getInstance().loadImage(url, RuntimeEnvironment.getApplication(), false, loaded::add);
        TestSupport.idleUntil(() -> loaded.size() == 2);
        assertEquals(List.of("From url", "Caching", "From file"), log(url));
        // The bitmap read from the file is 40 pixels tall.
        assertEquals(40, loaded.get(1).getHeight());
    }

    /** What the loader logged about that URL: the words before its hash. */
    private static List<String> log(final String url) {
        final String hash = ImageLoader.getInstance().hashKey(url);
        final List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ImageLoader")) {
            if (item.msg.contains(hash)) {
                // Keeps the words before the hash, so "From url <hash>" becomes "From url".
                lines.add(item.msg.substring(0, item.msg.indexOf(hash)).trim());
            }
        }
        return lines;
    }
}
