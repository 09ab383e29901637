package com.q1.sdk.apm.event;

import java.util.Map;

/**
 * A BC report event: eventType is a bit set (1 start track, 2 user track) and params its body.
 */
public class Event {
    private final int eventType;
    private final Map<String, Object> params;

    public Event(int eventType, Map<String, Object> params) {
        this.eventType = eventType;
        this.params = params;
    }

    public int getEventType() {
        return eventType;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
