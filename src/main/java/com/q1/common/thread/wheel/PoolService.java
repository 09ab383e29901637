package com.q1.common.thread.wheel;

/**
 * Hands out the pool for each {@link ThreadPoolType}.
 */
public interface PoolService {
    ThreadPool threadPool(ThreadPoolType type);
}
