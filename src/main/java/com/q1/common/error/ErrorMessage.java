package com.q1.common.error;

/**
 * Error codes carried by {@link Q1BaseError}.
 */
public final class ErrorMessage {
    public static final int NET_ERROR = -10000;

    private ErrorMessage() {
    }
}
