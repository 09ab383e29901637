/*
 * Maps each ThreadPoolType to one of three ThreadPool objects that the eager singleton creates
 * once. MAIN runs a task inline when it is already on the main thread and otherwise posts it to a
 * main-looper Handler. IO and CORE wrap executors whose threads are daemon threads. Callers reach
 * the same pools through getInstance() or getPoolService().
 */
package com.q1.common.thread.wheel;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The default scheduler: MAIN posts to the main looper, IO uses a cached pool, CORE a pool sized
 * to the processors.
 */
public final class ThreadPoolSchedulerDef implements PoolService {
    /**
     * Built when the class loads, so both executors exist before the first task is submitted.
     */
    private static final ThreadPoolSchedulerDef INSTANCE = new ThreadPoolSchedulerDef();

    private final ThreadPool main = new ThreadPool() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void run(Runnable runnable) {
            // Runs synchronously when the caller is on the main thread, so the task has finished
            // when run returns rather than running after the current message.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    };
    private final ThreadPool io = executorPool(Executors.newCachedThreadPool(daemon("q1-io")));
    /**
     * At least two threads: 8 processors give 8 threads, while a device reporting 1 processor
     * still gets 2.
     */
    private final ThreadPool core = executorPool(
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), daemon("q1-core")));

    private ThreadPoolSchedulerDef() {
    }

    public static ThreadPoolSchedulerDef getInstance() {
        return INSTANCE;
    }

    public PoolService getPoolService() {
        return this;
    }

    @Override
    public ThreadPool threadPool(ThreadPoolType type) {
        // Every value other than MAIN and CORE, which is IO, takes the default branch. A null type
        // throws NullPointerException at the switch.
        switch (type) {
            case MAIN:
                return main;
            case CORE:
                return core;
            default:
                return io;
        }
    }

    /** Pool threads don't keep the process alive on their own. */
    static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Every thread made by one factory gets the same name, so all IO threads are named
                // "q1-io".
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    private static ThreadPool executorPool(final ExecutorService executor) {
        return new ThreadPool() {
            @Override
            public void run(Runnable runnable) {
                executor.execute(runnable);
            }
        };
    }
}
