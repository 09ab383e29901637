package com.q1.sdk.push.entity;

/**
 * The push module's answer to a registration id request: code 0 with the id, or a failure code and message.
 */
public class PushToken {
    private final int code;
    private final String msg;
    private final String identifier;
    private final String token;

    public PushToken(int code, String msg, String identifier, String token) {
        this.code = code;
        this.msg = msg;
        this.identifier = identifier;
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getToken() {
        return token;
    }
}
