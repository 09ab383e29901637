/*
 * Validates BC-bound report requests without changing them. intercept checks whether any target is
 * BC_START or BC_USER. If so, it builds a second request from the same params, ext maps, action
 * and targets, and runs the BcReportEventCheck parameter and event checks on it. It then forwards
 * the original request down the chain.
 */
package com.q1.sdk.common.report.interceptor.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.sdk.common.report.BcReportEventCheck;

import java.util.HashSet;

public class BCActionDispatchInterceptor implements ReportInterceptor {


    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        // Requests with no BC target skip the checks and go straight to the chain.
        if (isBcReport(request)) {
            ReportRequest sdkRequest = new ReportRequest.Builder()
                    .params(request.getParamsMaps())
                    .ext(request.getReportExtMaps())
                    .action(request.getAction())
                    .target(request.getReportTargets())
                    .build();
            BcReportEventCheck.checkParams(sdkRequest);
            BcReportEventCheck.checkEvent(sdkRequest);
        }
        return chain.proceed(request);
    }

    /**
     * Returns true as soon as one target is BC_START or BC_USER; an empty target set gives false.
     */
    private boolean isBcReport(ReportRequest request) {
        HashSet<ReportTarget> reportTargets = request.getReportTargets();
        for (ReportTarget reportTarget : reportTargets) {
            if (reportTarget == ReportTarget.BC_START || reportTarget == ReportTarget.BC_USER) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }
}
