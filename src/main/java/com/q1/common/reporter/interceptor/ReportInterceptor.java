package com.q1.common.reporter.interceptor;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;

/**
 * Sees each event of its platform before it is sent: it may change the request, pass it on with
 * chain.proceed, stop it by answering itself, or throw to drop it.
 */
public interface ReportInterceptor {
    ReportResponse intercept(Chain chain) throws RuntimeException;

    ReportTarget.Platform targetPlatform();

    interface Chain {
        ReportRequest request();

        ReportResponse proceed(ReportRequest request);
    }
}
