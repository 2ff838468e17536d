/*
 * Stand-in for the image-loading library's lifecycle handle that a request manager is given.
 */
package com.bumptech.glide.c;

public class h {
}
