/*
 * Stand-in for the ThinkingData analytics SDK's ThinkingAnalyticsEvent: an event name with its
 * properties, sent by ThinkingAnalyticsSDK.track(ThinkingAnalyticsEvent).
 */
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public abstract class ThinkingAnalyticsEvent {
    private final String eventName;
    private final JSONObject properties;

    public ThinkingAnalyticsEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    public String getEventName() {
        return eventName;
    }

    public JSONObject getProperties() {
        return properties;
    }
}
