/*
 * Both track overloads end in a single ReportApi chain that always targets
 * ReportTarget.THINKING_SDK.
 */
package com.q1.sdk.common.report;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * Shortcuts for the SDK's own events, sent to the SDK's analytics project.
 */
public class ReportHelper {

    public static void track(String eventName) {
        track(eventName, new HashMap<String, Object>());
    }

    /**
     * A null params map is replaced by an empty HashMap, so the chain is never handed null.
     */
    public static void track(String eventName, Map<String, Object> params) {
        ReportApi.action(eventName)
                .params(params == null ? new HashMap<String, Object>() : params)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * Passes straight through to ReportUtils.getPropertiesMap.
     */
    public static Map<String, Object> getPropertiesMap(String message, int code) {
        return ReportUtils.getPropertiesMap(message, code);
    }
}
