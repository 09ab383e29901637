package com.q1.sdk.common.exception;

/**
 * An SDK error carrying its kind (a GameErrorEnum or an UnknownEnum, or none).
 */
public class Q1SdkError extends RuntimeException {
    private final Enum<?> error;

    public Q1SdkError(String message, Enum<?> error) {
        super(error == null ? message : error + ": " + message);
        this.error = error;
    }

    public Enum<?> getError() {
        return error;
    }
}
