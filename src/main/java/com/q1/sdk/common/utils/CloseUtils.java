/*
 * Closes any number of streams in turn, without letting a close failure escape to the caller.
 */
package com.q1.sdk.common.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams quietly.
 */
public class CloseUtils {

    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                // An IOException from one stream is only printed, so the loop still goes on to
                // close the streams after it.
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
