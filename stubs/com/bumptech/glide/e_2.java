/*
 * Stand-in for the image-loading library's engine: the memory cache, the default request options
 * and the request manager class that the builder chose.
 */
package com.bumptech.glide;

import com.bumptech.glide.f.e;
import com.bumptech.glide.load.engine.a.k;

public final class e_2 {

    final k a;
    final e b;
    final Class<?> c;

    e_2(k cache, e options, Class<?> requests) {
        a = cache;
        b = options;
        c = requests;
    }
}
