/*
 * Supplies the BC_USER target and the LOG_LOGIN_V2 route URL to the shared reporting behaviour
 * inherited from BCCommonStrategy.
 */
package com.q1.sdk.common.report.strategy.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.strategy.BCCommonStrategy;
import com.q1.sdk.common.http.Router;

public class BCUserReportStrategy extends BCCommonStrategy {

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.BC_USER;
    }

    @Override
    public String getUrl() {
        return Router.makeUrl(Router.Cmd.LOG_LOGIN_V2);
    }
}
