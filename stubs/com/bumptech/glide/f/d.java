/*
 * Stand-in for the image-loading library's request listener: told of each loaded resource, it
 * returns true when it has shown the resource itself.
 */
package com.bumptech.glide.f;

public interface d<R> {

    boolean a(R resource);
}
