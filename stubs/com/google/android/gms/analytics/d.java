/*
 * Stand-in for the analytics service's tracker: while a is true it logs each hit with the
 * parameters set on it; nothing is sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class d {

    public boolean a;
    private final String propertyId;
    private final Map<String, String> params = new TreeMap<>();

    d(String propertyId) {
        this.propertyId = propertyId;
    }

    public void a(String key, String value) {
        params.put(key, value);
    }

    public void a(Map<String, String> hit) {
        if (a) {
            Map<String, String> all = new TreeMap<>(params);
            all.putAll(hit);
            Log.i("GoogleAnalytics", propertyId + " " + all);
        }
    }
}
