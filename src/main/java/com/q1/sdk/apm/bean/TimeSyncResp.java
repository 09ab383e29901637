package com.q1.sdk.apm.bean;

/**
 * The time-sync answer: result is the server time in seconds.
 */
public class TimeSyncResp {
    public int code;
    public String message;
    public long result;

    @Override
    public String toString() {
        return "TimeSyncResp{code=" + code + ", message=" + message + ", result=" + result + '}';
    }
}
