/*
 * Stand-in for the event log service (a service, not rebuilt): events are logged with the time
 * since init; nothing is sent.
 */
package com.eventlog.core;

import android.os.SystemClock;
import android.util.Log;

public final class EventLog {

    private static long start;

    public static void init() {
        start = SystemClock.elapsedRealtime();
    }

    public static void log(String event) {
        Log.i("EventLog", (SystemClock.elapsedRealtime() - start) + " ms: " + event);
    }
}
