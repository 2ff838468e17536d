/*
 * Stand-in for the crash reporting service (a service, not rebuilt): exceptions are logged;
 * nothing is sent.
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal", throwable);
    }
}
