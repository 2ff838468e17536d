/*
 * Stand-in for the image-loading library's app module: a subclass changes the builder's options.
 */
package com.bumptech.glide.d;

import android.content.Context;

import com.bumptech.glide.f_2;

public abstract class a_2 {

    public void a(Context context, f_2 builder) {
    }
}
