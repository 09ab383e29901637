/*
 * Reports to the THINKING_GAME target using the app id from Q1MetaUtils.thinkingAppId, inheriting
 * all request building from ThinkingApiStrategy.
 */
package com.q1.sdk.common.report.strategy.thinking;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * @Funciton:游戏数数api上报
 */
public class ThinkingGameApiStrategy extends ThinkingApiStrategy {
    @Override
    public String appId() {
        return Q1MetaUtils.thinkingAppId();
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_GAME;
    }
}
