/*
 * Lazily builds one process-wide Volley request queue and an ImageLoader on top of it, whose
 * memory cache is an LruCache keyed by image URL. Later getInstance calls ignore their Context and
 * return the same instance.
 */
package com.dortaza.tvandroid.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/** Holds the app's one Volley queue and its ImageLoader, which keeps images in memory. */
public class ImageAdapter {
    private static ImageAdapter instance;
    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private ImageAdapter(Context context) {
        // The application context keeps this long-lived queue from holding on to whichever
        // Activity asked first.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // sizeOf is not overridden, so LruCache counts entries: at most 20 bitmaps are kept,
            // and the 21st put evicts the least recently used one.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two threads calling at once cannot build two queues.
     */
    public static synchronized ImageAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new ImageAdapter(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
