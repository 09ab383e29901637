/*
 * Forwards every request on the BC platform down the chain unchanged. For four action names, it
 * first hands the action and its extension map to the plugin manager.
 */
package com.q1.sdk.common.report.interceptor.channel;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.sdk.plugin.PluginManager;

public class ChannelReportInterceptor implements ReportInterceptor {
    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest reportRequest = chain.request();

        String action = reportRequest.getAction();
        // An empty or null action skips the switch, since switching on a null string would throw.
        if (TextUtils.isEmpty(action)) {
            return chain.proceed(reportRequest);
        }

        //在这里可以拦截到login, upgrade, selectServer, create等事件行为, 通知渠道
        switch (action) {
            case "login":
            case "upgrade":
            case "selectServer":
            case "create":
                // Any other action matches no case and goes straight to proceed. The plugin call
                // runs before the request moves on.
                PluginManager.sharedInstance().report(action, reportRequest.getReportExtMaps());
        }
        return chain.proceed(reportRequest);
    }

}
