/*
 * Stand-in for the image-loading library's request manager: it keeps the request options and
 * starts request builders for a model.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.f.e;

public class k {

    protected final e_2 a;
    protected final Context b;
    e c;

    /**
     * lifecycle and treeNode are ignored, so requests aren't paused or cleared with their host,
     * unlike Glide.
     */
    public k(e_2 glide, h lifecycle, m treeNode, Context context) {
        a = glide;
        b = context;
        a(glide.b);
    }

    public void a(e options) {
        c = options.a();
    }

    public j a(Class resourceClass) {
        return new j<>(a, this, resourceClass, b);
    }

    public j d() {
        return a(Bitmap.class);
    }

    public j a(String s) {
        return a(Drawable.class).a(s);
    }

    public j a(Uri uri) {
        return a(Drawable.class).c(uri);
    }

    public j a(Integer resourceId) {
        return a(Drawable.class).c(resourceId);
    }
}
