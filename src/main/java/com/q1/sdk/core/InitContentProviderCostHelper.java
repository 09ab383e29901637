package com.q1.sdk.core;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the content providers that set the SDK up at process start: each provider brackets its
 * work with providerInitStart/providerInitEnd under its class name, each span is reported, and the
 * spans add up to the total that the init-end report carries.
 */
public class InitContentProviderCostHelper {
    private static final InitContentProviderCostHelper INSTANCE = new InitContentProviderCostHelper();
    private final Map<String, Long> startTimes = new HashMap<>();
    private long providerCostTotal;

    public static InitContentProviderCostHelper sharedInstance() {
        return INSTANCE;
    }

    public synchronized void providerInitStart(String name) {
        startTimes.put(name, System.currentTimeMillis());
    }

    public synchronized void providerInitEnd(String name) {
        Long start = startTimes.remove(name);
        if (start == null) {
            return;
        }
        long cost = System.currentTimeMillis() - start;
        providerCostTotal += cost;
        HashMap<String, Object> ext = new HashMap<>();
        ext.put(ReportConstants.COMPONENT_NAME, name);
        ext.put(ReportConstants.COMPONENT_TYPE, "provider");
        ext.put(ReportConstants.COST, cost);
        ReportApi.action(ReportConstants.ON_APP_COMPONENT_ON_CREATE)
                .ext(ext)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    public synchronized Long getProviderCostTotal() {
        return providerCostTotal;
    }
}
