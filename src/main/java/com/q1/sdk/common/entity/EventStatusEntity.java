package com.q1.sdk.common.entity;

import java.util.HashMap;

/**
 * One step of a traced event flow (sent as the event detail): the step's name and its extra values.
 */
public class EventStatusEntity {
    private String streamEvent;
    private HashMap<String, Object> streamExt;

    public EventStatusEntity(String streamEvent) {
        this.streamEvent = streamEvent;
    }

    public EventStatusEntity(String streamEvent, HashMap<String, Object> streamExt) {
        this.streamEvent = streamEvent;
        this.streamExt = streamExt;
    }

    public String getStreamEvent() {
        return streamEvent;
    }

    public HashMap<String, Object> getStreamExt() {
        return streamExt;
    }

    public void setStreamExt(HashMap<String, Object> streamExt) {
        this.streamExt = streamExt;
    }
}
