package com.q1.sdk.common.utils;

/**
 * A message followed by the stack of the code that called it, for error logs.
 */
public class StackUtils {

    public static String getStackTrace(String message) {
        StringBuilder sb = new StringBuilder(message);
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Skip getStackTrace itself and this method.
        for (int i = 2; i < elements.length; i++) {
            sb.append("\n\tat ").append(elements[i]);
        }
        return sb.toString();
    }
}
