package com.q1.common.reporter;

import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How the queue reports: the log API version (1 plain JSON, 2 encrypted), the tries before a
 * failed report is kept in the database, and the lists, filled by the SDK, of the interceptors
 * every event passes and the strategies that send each target.
 */
public class ReportConfig {
    private final int apiVersion = 1;
    private final int retryCount = ReportConstants.DEFAULT_RETRY_COUNT;
    private final List<ReportStrategy> reportStrategies = Collections.synchronizedList(new ArrayList<ReportStrategy>());
    private final List<ReportInterceptor> reportInterceptors = Collections.synchronizedList(new ArrayList<ReportInterceptor>());

    public int getApiVersion() {
        return apiVersion;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public List<ReportStrategy> getReportStrategies() {
        return reportStrategies;
    }

    public List<ReportInterceptor> getReportInterceptors() {
        return reportInterceptors;
    }
}
