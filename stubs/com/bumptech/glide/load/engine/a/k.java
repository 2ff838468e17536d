/*
 * Stand-in for the image-loading library's memory cache: decoded bitmaps by model, up to a size
 * in bytes.
 */
package com.bumptech.glide.load.engine.a;

import android.graphics.Bitmap;
import android.util.LruCache;

public class k extends LruCache<String, Bitmap> {

    public k(int maxBytes) {
        super(Math.max(1, maxBytes));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
