/*
 * Stand-in for the analytics service's hit builders.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class b {

    /** An event hit. */
    public static class a_2 {

        private final Map<String, String> hit = new HashMap<>();

        public a_2 a(String key, String value) {
            hit.put(key, value);
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }

    /** A screen view hit. */
    public static class c {

        private final Map<String, String> hit = new HashMap<>();

        /** Takes the campaign parameters (utm_*) of a URL or query string. */
        public c a(String url) {
            for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2 && keyValue[0].startsWith("utm_")) {
                    hit.put(keyValue[0], keyValue[1]);
                }
            }
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
