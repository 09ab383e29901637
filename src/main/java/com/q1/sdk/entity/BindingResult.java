/*
 * Holds the outcome of a binding request as a result code and a message; the code is 0 and the
 * message null until they are set.
 */
package com.q1.sdk.entity;

/**
 * 绑定结果.
 */
public class BindingResult {
    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
