/*
 * Lazy app-wide singleton that holds one Volley request queue and an ImageLoader whose memory
 * cache keeps the 20 most recently used bitmaps, keyed by URL. getInstance is synchronized so that
 * concurrent first calls build only one instance. The queue is built from the application context,
 * not the caller's.
 */
package com.bravelia.jwelly_customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One app-wide Volley queue with an ImageLoader that keeps recent bitmaps in memory.
 */
public class CustomVolleyRequest {

    private static CustomVolleyRequest customVolleyRequest;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private CustomVolleyRequest(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // Default LruCache sizing counts entries, so the limit is 20 bitmaps whatever their
            // byte size.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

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

    public static synchronized CustomVolleyRequest getInstance(Context context) {
        if (customVolleyRequest == null) {
            customVolleyRequest = new CustomVolleyRequest(context);
        }
        return customVolleyRequest;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
