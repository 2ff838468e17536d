/*
 * Stand-in for the image-loading library's decode format.
 */
package com.bumptech.glide.load;

public enum b_2 {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
