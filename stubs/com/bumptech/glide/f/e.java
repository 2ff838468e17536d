/*
 * Stand-in for the image-loading library's request options. Setters change this object and
 * return it; a() returns a copy of the same class.
 */
package com.bumptech.glide.f;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.b_2;

public class e implements Cloneable {

    public int placeholderId;
    public Drawable placeholder;
    public boolean dontAnimate;
    public boolean fitCenter;
    public b_2 format;

    public e a(int placeholderId) {
        this.placeholderId = placeholderId;
        placeholder = null;
        return this;
    }

    public e a(Drawable placeholder) {
        this.placeholder = placeholder;
        placeholderId = 0;
        return this;
    }

    public e a(b_2 format) {
        this.format = format;
        return this;
    }

    public e d() {
        dontAnimate = true;
        return this;
    }

    public e f() {
        fitCenter = true;
        return this;
    }

    /** Adds the options set on other to these. */
    public e a(e other) {
        if (other.placeholder != null || other.placeholderId != 0) {
            placeholder = other.placeholder;
            placeholderId = other.placeholderId;
        }
        dontAnimate |= other.dontAnimate;
        fitCenter |= other.fitCenter;
        if (other.format != null) {
            format = other.format;
        }
        return this;
    }

    public e a() {
        try {
            return (e) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
