package com.q1.sdk.common.report;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1SpUtils;

/**
 * Reporting state of this process: when it started, the running index of its BC events, and
 * whether the SDK's analytics instance is up.
 */
public class ReportRepository extends AbsRepository {
    public final long startTime = System.currentTimeMillis();
    public int index;
    public boolean thinkingInit;

    public long getStartTime() {
        return startTime;
    }

    /**
     * The next index; with the uuid and the start time it makes each event's id unique.
     */
    public synchronized int getIndex() {
        return ++index;
    }

    public boolean isThinkingDebugOpen() {
        return Q1SpUtils.getThinkingDebug();
    }

    public boolean isThinkingInit() {
        return thinkingInit;
    }

    public void setThinkingInit(boolean thinkingInit) {
        this.thinkingInit = thinkingInit;
    }
}
