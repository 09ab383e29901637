/*
 * Runs the APM's background work on one shared pool of four threads.
 */
package com.q1.sdk.apm.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The APM's background threads (uploads, network checks, time sync).
 */
public class FixedThreadPool {
    private static final FixedThreadPool INSTANCE = new FixedThreadPool();
    private final AtomicInteger count = new AtomicInteger();
    /**
     * Work beyond four running tasks waits in the pool's unbounded queue. Threads are daemons, so
     * they do not keep the process alive, and are named Q1SDK_APM_POOL_1, _2 and so on.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "Q1SDK_APM_POOL_" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    public static FixedThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
