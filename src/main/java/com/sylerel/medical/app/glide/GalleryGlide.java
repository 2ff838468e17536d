/*
 * Sets the Glide builder's field c to a new k sized from the a value of an i built from the
 * context, and its field l to options preferring RGB_565.
 */
package com.sylerel.medical.app.glide;

import android.content.Context;

import com.bumptech.glide.d.a_2;
import com.bumptech.glide.f.e;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.engine.a.k;
import com.bumptech.glide.load.engine.b.i;

public final class GalleryGlide extends a_2
{
    @Override
    public final void a(Context context, f_2 builder)
    {
        i calculator = new i.a_2(context).a().b();
        builder.c = new k(calculator.a);
        builder.l = (new e()).a(b_2.PREFER_RGB_565);
    }
}
