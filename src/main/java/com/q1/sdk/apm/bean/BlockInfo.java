/*
 * Holds one main-thread block as BlockChecker fills it: when it was seen, the check period in
 * milliseconds, how many posted ticks ran, and the main thread's stack at detection. toString
 * leaves out apm_version.
 */
package com.q1.sdk.apm.bean;

/**
 * One main-thread block seen by BlockChecker.
 */
public class BlockInfo {
    public String block_time;
    public long block_duration;
    public int frame_count;
    public String stack_trace;
    public String apm_version;
    public long mem_free;
    public String cpu_free;
    public String cpu_arc;

    @Override
    public String toString() {
        return "BlockInfo{block_time=" + block_time + ", block_duration=" + block_duration
                + ", frame_count=" + frame_count + ", mem_free=" + mem_free + ", cpu_free=" + cpu_free
                + ", cpu_arc=" + cpu_arc + ", stack_trace=" + stack_trace + '}';
    }
}
