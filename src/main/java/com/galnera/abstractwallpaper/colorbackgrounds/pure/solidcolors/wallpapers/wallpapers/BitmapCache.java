/*
 * Shares decoded photos between screens through one LruCache. Its budget is an eighth of the heap,
 * counted in bitmap bytes. A hit in loadDrawable is returned at once. A miss starts the given
 * ThumbnailLoader and returns null; the loader later calls put, so the next request for that path
 * hits.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * One app-wide memory cache of decoded photos, keyed by asset path.
 */
public class BitmapCache {
    private static BitmapCache instance;

    /**
     * The max size and sizeOf use the same unit, bytes. With a 256 MB heap the cache holds 32 MB,
     * which is about 1,310 thumbnails of 80 by 80 pixels at 4 bytes each (25,600 bytes each).
     */
    private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String path, BitmapDrawable drawable) {
            return drawable.getBitmap().getByteCount();
        }
    };

    /**
     * Synchronized so two threads asking at the same moment cannot each create a cache; the
     * context argument is not used.
     */
    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting the loader, which fills the cache.
     */
    public BitmapDrawable loadDrawable(String path, ThumbnailLoader loader) {
        BitmapDrawable drawable = drawables.get(path);
        // Each miss starts one load, so two misses for the same path before the first load
        // finishes start two decodes.
        if (drawable == null) {
            loader.start();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
