/*
 * Stand-in for the analytics service's client (a service, not rebuilt): it hands out trackers
 * that log their hits; nothing is sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public final class a_2 {

    private static a_2 instance;

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public static a_2 c() {
        return a((Context) null);
    }

    /** Dry run: hits are logged only, as every hit here is. */
    public void a() {
        Log.i("GoogleAnalytics", "dry run: hits are logged, not sent");
    }

    public d a(String propertyId) {
        return new d(propertyId);
    }
}
