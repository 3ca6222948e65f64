/*
 * LRU bitmap cache that weighs entries in kilobytes, so its maxSize is a kilobyte budget;
 * AppConfig creates it on first lookup.
 */
package com.fenleren.hybridlib.model;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
    final AppConfig owner;

    BitmapCache(AppConfig owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    // entry size in kilobytes
    protected int bitmapSizeKb(String key, Bitmap value) {
        // Uses integer division: a 1024x1024 ARGB_8888 bitmap is 4194304 bytes and weighs 4096,
        // while anything under 1024 bytes weighs 0.
        return value.getByteCount() / 1024;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return this.bitmapSizeKb(key, value);
    }
}
