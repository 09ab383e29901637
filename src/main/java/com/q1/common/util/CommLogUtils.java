/*
 * Sends every level through one static Logger. The one-argument forms use the fixed tag
 * "Q1Common". init swaps that logger for all later calls made from anywhere in the process.
 */
package com.q1.common.util;

import android.util.Log;

import com.q1.common.log.Logger;

/**
 * The library's log: writes through the Logger set by init (android.util.Log until then).
 */
public final class CommLogUtils {
    private static final String TAG = "Q1Common";
    private static Logger sLogger = new Logger.Builder().build();

    private CommLogUtils() {
    }

    /**
     * build() runs here, so a null builder throws NullPointerException and the previous logger
     * stays in use.
     */
    public static void init(Logger.Builder builder) {
        sLogger = builder.build();
    }

    public static void v(String tag, String msg) {
        // Passes the android.util.Log priority constant for the level (VERBOSE through ERROR) so
        // the Logger can tell levels apart.
        sLogger.log(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        sLogger.log(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        sLogger.log(Log.INFO, tag, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        sLogger.log(Log.WARN, tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        sLogger.log(Log.ERROR, tag, msg);
    }
}
