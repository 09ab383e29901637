/*
 * Drops report requests whose action is listed under the developer config key report_black_events.
 * These are answered directly with code -1 and the message "action in black list" instead of being
 * forwarded; all other requests continue down the chain. targetPlatform returns ALL, so it is not
 * limited to BC.
 */
package com.q1.sdk.common.report.interceptor.bc;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Type;
import java.util.List;

public class BlackListCheckInterceptor implements ReportInterceptor {
    public final static String Q1SDK_BLACK = "Q1SDK_BLACK";

    /**
     * An empty action or absent config gives false, so the request is not blocked.
     */
    private boolean actionInBlackList(String action) {
        if (TextUtils.isEmpty(action)) {
            Q1LogUtils.d(Q1SDK_BLACK, "BlackListCheckInterceptor.actionInBlackList, param action is empty");
            return false;
        }

        Object reportBlackObj = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey("report_black_events");
        Q1LogUtils.d(Q1SDK_BLACK, "BlackListCheckInterceptor.actionInBlackList, reportBlackList:" + reportBlackObj);
        if (null == reportBlackObj) {
            Q1LogUtils.d(Q1SDK_BLACK, "BlackListCheckInterceptor.actionInBlackList, reportBlackList is empty");
            return false;
        }

        Type listType = new TypeToken<List<String>>() {
        }.getType();

        // The config value is turned into a string and parsed as a JSON array of strings, so it
        // must hold something like ["login","pay"] for matching to work.
        String reportBlackListStr = reportBlackObj.toString();
        List<String> blacklist = (List<String>) GsonUtils.toBean(reportBlackListStr, listType);

        // Matching is exact and case-sensitive; a blacklist entry of login does not block Login.
        for (String str : blacklist) {
            if (action.equals(str)) return true;
        }

        return false;
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        String action = request.getAction();

        Q1LogUtils.d(Q1SDK_BLACK, "BlackListCheckInterceptor.intercept, action: " + action);
        if (actionInBlackList(action)) {
            // Returning here without calling proceed means no later interceptor sees the blocked
            // request.
            return new ReportResponse.ReportResponseBuilder().request(request).msg("action in black list").code(-1).build();
        }

        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }
}
