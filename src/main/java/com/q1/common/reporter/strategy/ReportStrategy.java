/*
 * Each implementation pairs one target with its way of sending; the StrategyResponse code tells
 * the caller whether the send went through.
 */
package com.q1.common.reporter.strategy;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;

/**
 * Sends the events of one target.
 */
public interface ReportStrategy {
    ReportTarget getReportTarget();

    StrategyResponse report(ReportRequest request);
}
