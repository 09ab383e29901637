package com.q1.sdk.common.entity;

/**
 * An event a web page sends to the SDK: its name and its message (any JSON value).
 */
public class JsEvent {
    private String eventName;
    private Object msg;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }
}
