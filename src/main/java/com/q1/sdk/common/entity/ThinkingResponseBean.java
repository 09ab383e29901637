package com.q1.sdk.common.entity;

/**
 * Answer of the analytics HTTP API: code 0 is success.
 */
public class ThinkingResponseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
