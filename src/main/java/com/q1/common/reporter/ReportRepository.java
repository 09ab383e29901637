package com.q1.common.reporter;

import com.q1.common.reporter.entity.ReportRequest;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The queue's state: its config and the events held back for targets that had no strategy yet
 * (sent by ReportRetry.retryInitBeforeRequests).
 */
public class ReportRepository {
    private static final ReportRepository INSTANCE = new ReportRepository();

    private final ReportConfig config = new ReportConfig();
    private final Queue<ReportRequest> initBeforeSdkReport = new ConcurrentLinkedQueue<>();

    private ReportRepository() {
    }

    public static ReportRepository getInstance() {
        return INSTANCE;
    }

    public ReportConfig getConfig() {
        return config;
    }

    public Queue<ReportRequest> getInitBeforeSdkReport() {
        return initBeforeSdkReport;
    }
}
