/*
 * A lazily created singleton with two synchronized, flag-guarded setup steps, so each body runs
 * only once. reportInit calls reportBcInit first, so the BC strategies exist even if reportBcInit
 * was never called. It then removes the API strategy and adds the two instance strategies. Both
 * steps add to the lists that ReportRepository's config returns, so their contents depend on the
 * order of these calls.
 */
package com.q1.sdk.common.report;

import android.content.Context;

import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.sdk.common.report.attributes.ThinkingAttributesBuilder;
import com.q1.sdk.common.report.interceptor.bc.BCActionDispatchInterceptor;
import com.q1.sdk.common.report.interceptor.bc.BCParameterInterceptor;
import com.q1.sdk.common.report.interceptor.bc.BCPublicInterceptor;
import com.q1.sdk.common.report.interceptor.bc.BlackListCheckInterceptor;
import com.q1.sdk.common.report.interceptor.channel.ChannelReportInterceptor;
import com.q1.sdk.common.report.interceptor.thinking.ThinkingReportInterceptor;
import com.q1.sdk.common.report.strategy.bc.BCStartReportStrategy;
import com.q1.sdk.common.report.strategy.bc.BCUserReportStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingApiStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingGameApiStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingGameStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingSDKStrategy;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Sets up where reports go. At start (reportBcInit) the interceptors, the BC strategies and the
 * game's analytics API strategy are registered; once the privacy policy is agreed (reportInit)
 * the analytics API strategy gives way to the SDK's and the game's analytics instances, and the
 * reports held back until then are sent.
 */
public class ReportManager {
    /**
     * The SDK's own analytics project.
     */
    public static final String SDK_THINKING_APP_ID = "q1sdk-analytics-project";

    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to an object that is only half built.
     */
    private static volatile ReportManager sInstance;

    /**
     * Both flags are set only inside synchronized methods, and they are set before the work is
     * done. As a result a repeated call returns at once, and nothing is added to the lists twice.
     */
    public boolean bcInited;
    public boolean inited;

    public static ReportManager getInstance() {
        if (sInstance == null) {
            // This is reached only while no instance exists. The second null check inside the lock
            // stops two threads that both passed the outer check from creating two instances.
            synchronized (ReportManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A fresh builder for each use: its maps are never cleared.
     */
    public ThinkingAttributesBuilder thinkingAttributesBuilder() {
        return new ThinkingAttributesBuilder();
    }

    public String getThinkingUrl() {
        return Q1MetaUtils.thinkingServerUrl();
    }

    public String getThinkingApiUrl() {
        // Appends the path /sync_json to whatever thinkingServerUrl returns, with no check for a
        // trailing slash.
        return getThinkingUrl() + "/sync_json";
    }

    public synchronized void reportBcInit() {
        if (bcInited) {
            return;
        }
        bcInited = true;
        // The interceptors are appended in this order after any the list already holds, with the
        // blacklist check placed first among them.
        List<ReportInterceptor> interceptors = ReportRepository.getInstance().getConfig().getReportInterceptors();
        interceptors.add(new BlackListCheckInterceptor());
        interceptors.add(new BCParameterInterceptor());
        interceptors.add(new BCActionDispatchInterceptor());
        interceptors.add(new BCPublicInterceptor());
        interceptors.add(new ChannelReportInterceptor());
        interceptors.add(new ThinkingReportInterceptor());
        List<ReportStrategy> strategies = ReportRepository.getInstance().getConfig().getReportStrategies();
        strategies.add(new BCStartReportStrategy());
        strategies.add(new BCUserReportStrategy());
        strategies.add(new ThinkingGameApiStrategy());
    }

    public synchronized void reportInit(Context context) {
        if (inited) {
            return;
        }
        // Calling this first ensures that ThinkingGameApiStrategy and the BC strategies are
        // registered before the removal below runs.
        reportBcInit();
        inited = true;
        List<ReportStrategy> strategies = ReportRepository.getInstance().getConfig().getReportStrategies();
        Iterator<ReportStrategy> iterator = strategies.iterator();
        // Removing through the Iterator avoids the ConcurrentModificationException that a for-each
        // loop calling list.remove would throw. Every strategy that is a ThinkingApiStrategy, or a
        // subclass of it, is dropped.
        while (iterator.hasNext()) {
            if (iterator.next() instanceof ThinkingApiStrategy) {
                iterator.remove();
            }
        }
        // The SDK instance uses the fixed project id, while the game instance uses the app id from
        // the metadata. Both send to the same server url.
        strategies.add(new ThinkingSDKStrategy(context, new InitConfig(SDK_THINKING_APP_ID, getThinkingUrl())));
        strategies.add(new ThinkingGameStrategy(context, new InitConfig(Q1MetaUtils.thinkingAppId(), getThinkingUrl())));
        // This runs only after the new strategies are in the list, so the requests held back until
        // now are handed on with them in place.
        ReportRetry.getInstance().retryInitBeforeRequests();
    }

    /**
     * Starts sending the reports that failed earlier and were stored.
     */
    public void onCreate() {
        // No flag guards this method, so every call enqueues the stored events again.
        ReportRetry.getInstance().enqueueDBEvents();
    }
}
