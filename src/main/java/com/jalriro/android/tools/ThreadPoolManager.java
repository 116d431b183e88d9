/*
 * Holds one process-wide ThreadPoolExecutor behind an eagerly created singleton; callers get it
 * through getInstance and hand work to addRunnable.
 */
package com.jalriro.android.tools;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * CPU count minus one, clamped to 2..4: 8 CPUs give 4, and 2 CPUs give 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * The work queue is an unbounded LinkedBlockingQueue, so tasks wait in the queue once the core
     * threads are busy. The pool does not grow past CORE_POOL_SIZE, and this maximum and the
     * 30-minute keep-alive for extra threads do not come into play.
     */
    private static final int MAX_POOL_SIZE = 30;
    private static ThreadPoolManager sUpLodaManager = new ThreadPoolManager();

    /**
     * threadFactory 创建线程的工厂
     * handler :当线程已经达到最大值和workQueue 已经堆满，则会走这个handle
     */
    private final ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            30, TimeUnit.MINUTES,
            new LinkedBlockingQueue<Runnable>(),
            Executors.defaultThreadFactory(),
            new ThreadPoolExecutor.AbortPolicy());

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return sUpLodaManager;
    }

    /**
     * synchronized serializes submissions; execute hands the task to a core thread or, when all
     * are busy, to the queue.
     */
    public synchronized void addRunnable(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }
}
