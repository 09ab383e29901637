/*
 * Closes any Closeable, ignores null, and discards an IOException thrown while closing.
 */
package com.q1.common.util;

import java.io.Closeable;
import java.io.IOException;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
