package com.q1.sdk.common.report.strategy.thinking;

import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;

import org.json.JSONObject;

/**
 * The analytics operations a thinking strategy offers besides sending events.
 */
public interface ThinkingFun {
    void trackOther(ThinkingAnalyticsEvent thinkingAnalyticsEvent);

    void setSuperProperties(JSONObject jsonObject);

    void clearSuperProperties();

    void userAdd(String propertyKey, Number value);

    void userSet(JSONObject properties);

    void userSetOnce(JSONObject properties);

    void login(String uniqueId);

    void logout();

    String getDistinctId();

    String getPresetProperties();

    /**
     * Properties computed again for every event.
     */
    JSONObject getDynamicProperties();
}
