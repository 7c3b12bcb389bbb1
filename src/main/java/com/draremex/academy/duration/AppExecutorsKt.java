/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread that the
 * whole process shares.
 */
package com.draremex.academy.duration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutorsKt {

    /**
     * worker executor
     */
    private static final ExecutorService IO_SINGLE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * execute action on worker thread(io)
     */
    public static final void runSingleIoThread(Runnable runnable) {
        // Tasks queue behind any task already running, so a slow task delays every later one.
        IO_SINGLE_EXECUTOR.execute(runnable);
    }
}
