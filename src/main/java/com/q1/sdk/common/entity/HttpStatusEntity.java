package com.q1.sdk.common.entity;

/**
 * A failed http request as the httpError report sends it: status code, api path (no query) and message.
 */
public class HttpStatusEntity {
    private int code;
    private String apiPath;
    private String message;

    public HttpStatusEntity(int code, String apiPath, String message) {
        this.code = code;
        this.apiPath = apiPath;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getApiPath() {
        return apiPath;
    }

    public String getMessage() {
        return message;
    }
}
