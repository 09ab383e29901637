package com.q1.sdk.common.entity;

/**
 * One step of the SDK's init as the init report sends it (as JSON): its name, success, message,
 * whether it ends the init, and its cost in ms.
 */
public class InitModuleEntity {
    private String stream_step;
    private boolean stream_status;
    private String stream_msg;
    private boolean stream_end;
    private String stream_cost;

    public InitModuleEntity(String stream_step, boolean stream_status, String stream_msg, boolean stream_end) {
        this.stream_step = stream_step;
        this.stream_status = stream_status;
        this.stream_msg = stream_msg;
        this.stream_end = stream_end;
    }

    public String getStream_step() {
        return stream_step;
    }

    public boolean isStream_status() {
        return stream_status;
    }

    public String getStream_msg() {
        return stream_msg;
    }

    public boolean isStream_end() {
        return stream_end;
    }

    public String getStream_cost() {
        return stream_cost;
    }

    public void setStream_cost(String stream_cost) {
        this.stream_cost = stream_cost;
    }
}
