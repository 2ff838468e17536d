package com.sylerel.medical.app;

/**
 * These are boxed Integer values, so compare them with equals, not ==.
 */
public final class AppConstants {

    public static final Integer HISTORY_LIMIT = 14;
    public static final Integer TIMEOUT = 300;
    public static final Integer REQUEST_CODE = 134993;
    /** An image's id in urlimage is its item's id plus this. */
    public static final Integer IMAGE_ID_OFFSET = 100000;

}
