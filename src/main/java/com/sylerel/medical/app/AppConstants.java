package com.sylerel.medical.app;

/**
 * These are boxed Integer values, so compare them with equals, not ==.
 */
public final class AppConstants {

    public static final Integer ITEM_LIMIT = 14;
    public static final Integer TIMEOUT = 300;
    public static final Integer REQUEST_CODE = 134993;

}
