/*
 * Loads bitmaps asynchronously with a disk cache. loadImage picks the cache directory on first use
 * and queues a LoadTask on a five-thread pool. That task either reads a local file, or calls
 * fetchBitmap, which decodes the cached copy named by the URL's MD5 hex or else downloads it over
 * HTTP, and then saveBitmap writes it as a PNG. The fetch, read and save methods are synchronized
 * on the single instance, so only one of them runs at a time.
 */
package com.velronor.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public class ImageLoader {

    /**
     * The queue is unbounded, so execute never rejects work; tasks wait here while all five
     * threads are busy.
     */
    private LinkedBlockingDeque<Runnable> taskQueue = new LinkedBlockingDeque<Runnable>();

    private ThreadPoolExecutor executor =
            new ThreadPoolExecutor(5, 5, 2, TimeUnit.SECONDS, taskQueue);

    private File cacheDir;

    private static ImageLoader instance = null;

    private ImageLoader() {
        //empty
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private void initCacheDir(Context context) {
        // Uses an AppData/temp folder on external storage when it is mounted, and otherwise the
        // app's internal cache dir; mkdirs also creates missing parent folders.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), "AppData/temp");
        } else {
            cacheDir = context.getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public synchronized void loadImage(String url, Context context, boolean isLocalFile, BitmapCallback callback) {
        // The directory is chosen once, on the first call with a non-null context; later calls
        // keep it even if they pass another context.
        if (context != null && (cacheDir == null)) {
            initCacheDir(context);
        }

        // Returns at once; the bitmap arrives later through callback on a pool thread, and only if
        // decoding succeeds.
        LoadTask task = new LoadTask(this, url, isLocalFile, callback);

        executor.execute(task);
    }

    synchronized Bitmap fetchBitmap(String url) {
        Bitmap bitmap = null;
        // The cache file name is the URL's MD5 hex, the same name LoadTask passes to saveBitmap,
        // so a saved download is found here on the next request.
        String hashName = hashKey(url);
        File image = new File(cacheDir, hashName);

        if (image.exists()) {
            Log.d("ImageLoader", "From file "+hashName);
            try {
                FileInputStream inStream = new FileInputStream(image);
                // decodeStream returns null for a file that is not a decodable image, and callers
                // treat that as no bitmap.
                bitmap = BitmapFactory.decodeStream(inStream);
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            Log.d("ImageLoader", "From url "+hashName);
            // An empty URL skips the request and returns null.
            if (url.length() != 0) {
                try {
                    final HttpGet req = new HttpGet(url);
                    final HttpClient httpclient = new DefaultHttpClient();

                    httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));
                    final HttpEntity entity = httpclient.execute(req).getEntity();
                    final BufferedHttpEntity bEntity = new BufferedHttpEntity(entity);
                    final InputStream inStream = bEntity.getContent();
                    bitmap = BitmapFactory.decodeStream(inStream);
                    inStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    final synchronized Bitmap readBitmapFromFile(String url) {
        Bitmap bitmap = null;
        try {
            File image = new File(url);
            FileInputStream inStream = new FileInputStream(image);
            bitmap = BitmapFactory.decodeStream(inStream);
            inStream.close();
        } catch (Exception e) {
            // unreadable file yields null
        }
        return bitmap;
    }

    final synchronized void saveBitmap(Bitmap photo, String filename) {
        try {
            File file = new File(cacheDir, filename);
            synchronized (file) {
                // An existing file is never overwritten, so the first saved copy for a URL stays.
                if (!file.exists()) {
                    Log.d("ImageLoader", "Caching "+filename+ " file");
                    FileOutputStream fOut = new FileOutputStream(cacheDir + "/" + filename);
                    photo.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.close();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final String hashKey(String key) {
        String hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(key.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            StringBuffer sb = new StringBuffer();
            for(byte b : bytes) {
                // toHexString drops leading zeros, so byte 0x0a becomes "a" rather than "0a";
                // names can be shorter than 32 characters, but a given URL always maps to the same
                // name.
                sb.append(Integer.toHexString(0xFF & b));
            }
            hash = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return hash;
    }
}
