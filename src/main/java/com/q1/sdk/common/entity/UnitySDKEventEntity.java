/*
 * A mutable record with no logic: each field has a plain getter and setter, and nothing checks or
 * converts the values set. The payload is held as text, a class name in dataClassName and its
 * contents in dataString, rather than as an object.
 */
package com.q1.sdk.common.entity;

/**
 * One SDK event (or log line) kept for the Unity SDK to read back as JSON.
 */
public class UnitySDKEventEntity {
    private int eventType;
    private int eventId;
    /**
     * A long, not an int, unlike the two ids above; stored as given.
     */
    private long callbackId;
    /**
     * Kept as a ready-made string, so no parsing or formatting happens here.
     */
    private String dateString;
    private String resultMessage;
    private String dataClassName;
    private String dataString;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public long getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(long callbackId) {
        this.callbackId = callbackId;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getDataClassName() {
        return dataClassName;
    }

    public void setDataClassName(String dataClassName) {
        this.dataClassName = dataClassName;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }
}
