package com.q1.common.reporter;

import com.q1.common.reporter.entity.ReportRequest;

/**
 * Entry of the reporting queue: {@code ReportApi.action("login").params(...).target(...).track()}.
 */
public final class ReportApi {
    private ReportApi() {
    }

    public static ReportRequest.Builder action(String action) {
        return new ReportRequest.Builder().action(action);
    }
}
