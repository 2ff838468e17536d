/*
 * Runs submitted tasks one at a time, in submission order, on one shared background thread; each
 * call returns the task's Future.
 */
package com.sylerel.medical.app.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BackgroundRunner {
    /**
     * There is a single worker, so a long task delays every later task.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }
}
