/*
 * Stand-in for the image-loading library's request manager tree node that a request manager is
 * given.
 */
package com.bumptech.glide.c;

public class m {
}
