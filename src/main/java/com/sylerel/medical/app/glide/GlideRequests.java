/*
 * Request manager for Glide whose load methods return GlideRequestBuilder, so calls can be chained
 * with the typed options. The three base-typed a overloads forward to the typed load variants,
 * which call super.a and cast the result. a(Class) makes each builder this class creates a
 * GlideRequestBuilder, and a(e) makes stored options GlideRequestOptions.
 */
package com.sylerel.medical.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f.e;
import com.bumptech.glide.j;
import com.bumptech.glide.k;

public final class GlideRequests extends k
{
    @Override
    @CheckResult
    @NonNull
    public final j a(@Nullable Uri uri)
    {
        return load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public final j a(@DrawableRes @Nullable @RawRes Integer resourceId)
    {
        return load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final j a(@Nullable String s)
    {
        return load(s);
    }

    public GlideRequests(@NonNull e_2 glide, @NonNull h lifecycle, @NonNull m treeNode, @NonNull Context context)
    {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    public final GlideRequestBuilder<Bitmap> asBitmap()
    {
        // Casts the base d() result to a Bitmap-typed builder.
        return (GlideRequestBuilder<Bitmap>) super.d();
    }

    @CheckResult
    @NonNull
    public final GlideRequestBuilder<Drawable> load(@Nullable String s)
    {
        // Uses super.a, since this class's a(String) forwards here and calling it would recurse.
        return (GlideRequestBuilder<Drawable>) super.a(s);
    }

    @CheckResult
    @NonNull
    public final GlideRequestBuilder<Drawable> load(@Nullable Uri uri)
    {
        return (GlideRequestBuilder<Drawable>) super.a(uri);
    }

    @CheckResult
    @NonNull
    public final GlideRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId)
    {
        return (GlideRequestBuilder<Drawable>) super.a(resourceId);
    }

    // Plain options are wrapped so that requests always carry GlideRequestOptions.
    @Override
    public final void a(@NonNull e options)
    {
        if(options instanceof GlideRequestOptions)
        {
            super.a(options);
            return;
        }
        // A GlideRequestOptions argument is passed on unchanged above; a plain one is copied into
        // a new instance by apply.
        super.a(new GlideRequestOptions().apply(options));
    }

    @Override
    @CheckResult
    @NonNull
    public final j a(@NonNull Class resourceClass)
    {
        // This class's fields a and b fill the constructor's glide and context parameters, and
        // this instance is passed as the requests argument.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }
}
