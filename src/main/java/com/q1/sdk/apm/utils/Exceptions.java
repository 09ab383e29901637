/*
 * Formats an exception's root cause as one line.
 */
package com.q1.sdk.apm.utils;

public class Exceptions {

    /** "Type: message", of the deepest cause. */
    public static String cause(Throwable e) {
        if (e == null) {
            return "";
        }
        Throwable root = e;
        // Stops at a cause that is itself; e.g. a RuntimeException wrapping IOException("x") gives
        // "java.io.IOException: x".
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root.getClass().getName() + ": " + root.getMessage();
    }
}
