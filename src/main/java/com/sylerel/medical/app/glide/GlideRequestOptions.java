/*
 * Option set for Glide requests whose chainable methods return GlideRequestOptions, so calls can
 * be chained without casts. The base-typed overrides forward to the typed methods below. Each
 * typed method calls the matching base method and casts the result: dontAnimate calls d and
 * fitCenter calls f.
 */
package com.sylerel.medical.app.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.f.e;

public final class GlideRequestOptions extends e implements Cloneable
{
    // Base-typed overrides forward to the typed variants below.
    @Override
    @CheckResult
    @NonNull
    public final e a(@DrawableRes int res_id)
    {
        return placeholderRes(res_id);
    }

    @Override
    @CheckResult
    @NonNull
    public final e a(@Nullable Drawable drawable)
    {
        return placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final e a(@NonNull e options)
    {
        return apply(options);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions placeholder(@Nullable Drawable drawable)
    {
        // This calls super.a, not this.a, because the a(Drawable) override forwards back here and
        // would loop.
        return (GlideRequestOptions) super.a(drawable);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions placeholderRes(@DrawableRes int res_id)
    {
        // The a(int) override forwards here, so the super call is needed to avoid recursion.
        return (GlideRequestOptions) super.a(res_id);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions dontAnimate()
    {
        return (GlideRequestOptions) super.d();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions fitCenter()
    {
        return (GlideRequestOptions) super.f();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions apply(@NonNull e options)
    {
        // GlideRequests and GlideRequestBuilder wrap plain options by calling this method on a
        // fresh instance.
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    @CheckResult
    public final Object clone() throws CloneNotSupportedException
    {
        // The copy comes from the base a().
        return super.a();
    }
}
