/*
 * Stand-in for the obfuscated error reporter: exceptions are logged with their message; nothing
 * is sent.
 */
package com.a.a;

import android.util.Log;

public final class d {

    public static void a(Throwable throwable, String message) {
        Log.e("Report", message, throwable);
    }
}
