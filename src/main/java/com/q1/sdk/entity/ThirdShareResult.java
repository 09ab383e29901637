package com.q1.sdk.entity;

/**
 * The result of a share to WeChat or QQ as the game receives it.
 */
public class ThirdShareResult {
    private final boolean success;
    private final int code;
    private final String msg;

    public ThirdShareResult(boolean success, int code, String msg) {
        this.success = success;
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ThirdShareResult{success=" + success + ", code=" + code + ", msg='" + msg + "'}";
    }
}
