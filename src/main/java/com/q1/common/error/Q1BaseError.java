package com.q1.common.error;

/**
 * The library's own error: a message and one of the {@link ErrorMessage} codes.
 */
public class Q1BaseError extends RuntimeException {
    private final int code;

    public Q1BaseError(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
