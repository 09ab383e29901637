/*
 * Requires any request sent to BC_START or BC_USER to also be sent to THINKING_SDK, and throws a
 * RuntimeException naming the action when it is not; all other requests pass to the chain
 * unchanged.
 */
package com.q1.sdk.common.report.interceptor.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;

import java.util.HashSet;

public class BCParameterInterceptor implements ReportInterceptor {

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        HashSet<ReportTarget> reportTargets = request.getReportTargets();
        boolean fromBC = false;
        boolean toThinking = false;
        // Both flags are gathered over the whole set, since iteration order of a HashSet is not
        // fixed.
        for (ReportTarget reportTarget : reportTargets) {
            if (reportTarget == ReportTarget.THINKING_SDK) {
                toThinking = true;
            }
            if (reportTarget == ReportTarget.BC_START || reportTarget == ReportTarget.BC_USER) {
                fromBC = true;
            }
        }

        // A request with only THINKING_SDK, or with no BC target, is not affected.
        if (fromBC && !toThinking) {
            throw new RuntimeException("上报BC必须上报SDK数数，事件：" + request.getAction());
        }
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }


}
