package com.q1.sdk.common.report.strategy.thinking;

/**
 * Told when an analytics instance has been set up.
 */
public interface ThinkingListener {
    void onInitSuc();
}
