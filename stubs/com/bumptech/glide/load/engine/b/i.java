/*
 * Stand-in for the image-loading library's memory size calculator: a is the memory cache size in
 * bytes, a number of screens of ARGB pixels.
 */
package com.bumptech.glide.load.engine.b;

import android.content.Context;
import android.util.DisplayMetrics;

public final class i {

    public final int a;

    i(int memoryCacheSize) {
        a = memoryCacheSize;
    }

    public static final class a_2 {

        private final DisplayMetrics metrics;
        private int screens = 1;

        public a_2(Context context) {
            metrics = context.getResources().getDisplayMetrics();
        }

        /** Sizes the memory cache for two screens. */
        public a_2 a() {
            screens = 2;
            return this;
        }

        public i b() {
            return new i(metrics.widthPixels * metrics.heightPixels * 4 * screens);
        }
    }
}
