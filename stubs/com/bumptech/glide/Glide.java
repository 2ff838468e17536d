/*
 * Stand-in for the image-loading library (not served under these names): finds the app's module
 * the way an app declares it (manifest meta-data with the value "GlideModule"), applies its options
 * and hands out the app's request manager, which the library's code generator puts beside the
 * module under the name GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;

public final class Glide {

    private static e_2 glide;

    public static k with(Context context) {
        e_2 instance = get(context);
        try {
            return (k) instance.c.getConstructor(e_2.class, h.class, m.class, Context.class)
                    .newInstance(instance, new h(), new m(), context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static k with(Fragment fragment) {
        return with(fragment.getContext());
    }

    private static synchronized e_2 get(Context context) {
        if (glide == null) {
            Context app = context.getApplicationContext();
            f_2 builder = new f_2();
            Class<?> requests = k.class;
            try {
                Bundle metaData = app.getPackageManager()
                        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    for (String name : metaData.keySet()) {
                        if ("GlideModule".equals(metaData.get(name))) {
                            Class<?> module = Class.forName(name);
                            ((com.bumptech.glide.d.a_2) module.newInstance()).a(app, builder);
                            requests = Class.forName(module.getPackage().getName() + ".GlideRequests");
                        }
                    }
                }
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            glide = builder.a(app, requests);
        }
        return glide;
    }
}
