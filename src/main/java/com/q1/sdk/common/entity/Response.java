/*
 * Generic envelope whose payload type T is chosen by the caller; errorCode, code, message and data
 * sit beside the payload and are set and read independently, with nothing tying them together.
 */
package com.q1.sdk.common.entity;

/**
 * The server's answer envelope: errorCode (0 is success) and message, the payload in result, and
 * code/data beside them.
 */
public class Response<T> {
    /**
     * Until set, result is null and both ints are 0, so an errorCode of 0 alone does not show that
     * an answer was filled in.
     */
    private T result;
    private int errorCode;
    private int code;
    private String message;
    private String data;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Prints result through its own toString and shows unset text fields as null.
     */
    @Override
    public String toString() {
        return "Response{errorCode=" + errorCode + ", code=" + code + ", message='" + message + "', data='" + data
                + "', result=" + result + '}';
    }
}
