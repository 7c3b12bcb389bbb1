/*
 * Runs background Runnables on one shared thread pool. The pool is created on the first
 * getInstance call and torn down by shutdown, after which getInstance builds a new pool. New tasks
 * fill the 3 core threads first, then a 10-slot queue, then extra threads up to 20.
 */
package com.draremex.academy.common;

import com.draremex.academy.utils.Ln;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理
 */
public class ThreadManager {
    private final static int CORE_POOL_SIZE = 3;  // 核心线程数
    private final static int MAX_POOL_SIZE = 20;
    /**
     * Seconds an idle thread above the three core threads waits before it exits.
     */
    private final static int KEEP_ALIVE_TIME = 30;
    private static ThreadManager mInstance;
    private ThreadPoolExecutor threadPoolExecutor;

    public static ThreadManager getInstance() {

        if (mInstance == null) {
            synchronized (ThreadManager.class) {
                if (mInstance == null) {
                    mInstance = new ThreadManager();
                }
            }
        }

        return mInstance;
    }

    private ThreadManager() {
        // The queue is bounded: with 20 threads busy and 10 tasks waiting, execute throws
        // RejectedExecutionException under the default abort policy.
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(10);
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, queue);
    }

    public void execute(Runnable runnable) {

        if (threadPoolExecutor == null || threadPoolExecutor.isShutdown()) {
            Ln.e("Thread Manager execute fail");
        } else {
            threadPoolExecutor.execute(runnable);
        }
    }

    public void shutdown() {

        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            threadPoolExecutor.shutdown();
            // Clearing both fields lets the next getInstance create a new pool, and tasks already
            // submitted still run to completion.
            threadPoolExecutor = null;
            mInstance = null;
        }
    }
}
