package com.sylerel.medical.app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f.d;
import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.sylerel.medical.app.R;

/**
 * Typed request builder for Glide that returns GlideRequestBuilder from chainable calls. The
 * option methods check whether a() is a GlideRequestOptions and either call the option on it or
 * copy b into a new GlideRequestOptions first. In both cases the result is stored back in b and
 * this same builder is returned. The listener and load methods call the base a methods and cast
 * the result, and the base-typed overrides forward to them.
 */
public final class GlideRequestBuilder<TranscodeType> extends j<TranscodeType> implements Cloneable
{
    @Override
    @CheckResult
    @NonNull
    public final j a(@Nullable d requestListener) {
        // Forwards to listener, which calls super.a, so a listener set through the base type takes
        // the same path.
        return listener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public final j a(@Nullable String s) {
        return load(s);
    }

    /**
     * Package-private, so instances come from GlideRequests.a(Class), which passes its own fields
     * a and b.
     */
    GlideRequestBuilder(@NonNull e_2 glide, @NonNull k requests, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requests, transcodeClass, context);
    }

    // Options are applied through GlideRequestOptions, wrapping plain options first.
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        if(a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions)a()).placeholder(drawable);
        }
        else {
            // apply copies the existing b into the new object before the placeholder is set, so
            // options already in b are kept.
            b = new GlideRequestOptions().apply(b).placeholder(drawable);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> appbarPlaceholder() {
        // Same pattern as placeholder, but with the fixed appbar_image resource passed through
        // placeholderRes.
        if(a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions)a()).placeholderRes(R.drawable.appbar_image);
        }
        else {
            b = new GlideRequestOptions().apply(b).placeholderRes(R.drawable.appbar_image);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> dontAnimate() {
        // dontAnimate and fitCenter follow the same check-or-wrap pattern and also mutate this
        // builder rather than a copy.
        if(a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions)a()).dontAnimate();
        }
        else {
            b = new GlideRequestOptions().apply(b).dontAnimate();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> fitCenter() {
        if(a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions)a()).fitCenter();
        }
        else {
            b = new GlideRequestOptions().apply(b).fitCenter();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> listener(@Nullable d<TranscodeType> requestListener) {
        // This calls super.a rather than this.a, because this.a forwards back to listener and
        // would recurse forever.
        return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> load(@Nullable String s) {
        // Like listener, this calls super.a, since the a(String) override forwards here.
        return (GlideRequestBuilder<TranscodeType>) super.a(s);
    }

    @Override
    @CheckResult
    public final Object clone() throws CloneNotSupportedException {
        // The copy comes from the base b().
        return super.b();
    }
}
