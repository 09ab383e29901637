package com.q1.common.thread.wheel;

/**
 * Where a task runs: the main thread, the I/O pool (grows as needed) or the CPU-sized core pool.
 */
public enum ThreadPoolType {
    MAIN,
    IO,
    CORE
}
