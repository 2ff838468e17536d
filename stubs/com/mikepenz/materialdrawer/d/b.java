/*
 * Stand-in for the navigation drawer library's image loader registry.
 */
package com.mikepenz.materialdrawer.d;

public final class b {

    private static a_2 loader;

    public static void a(a_2 imageLoader) {
        loader = imageLoader;
    }

    public static a_2 a() {
        return loader;
    }
}
