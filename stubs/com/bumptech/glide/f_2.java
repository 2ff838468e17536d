/*
 * Stand-in for the image-loading library's builder, which modules change: c is the memory cache,
 * l the default request options.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.f.e;
import com.bumptech.glide.load.engine.a.k;
import com.bumptech.glide.load.engine.b.i;

public final class f_2 {

    public k c;
    public e l;

    e_2 a(Context context, Class<?> requests) {
        if (c == null) {
            c = new k(new i.a_2(context).b().a);
        }
        return new e_2(c, l == null ? new e() : l, requests);
    }
}
