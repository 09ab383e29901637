package com.q1.sdk.apm.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;

import xcrash.XCrash;

/**
 * Starts native crash capture; its tombstones go to the cache's crash_log folder with the Java
 * crashes.
 */
public class XCrashHelper {
    private static boolean started = false;

    public static synchronized void init(Context context) {
        if (started || context == null) {
            return;
        }
        String logDir = context.getCacheDir().getAbsolutePath() + File.separator + "crash_log";
        int code = XCrash.init(context, new XCrash.InitParameters().setLogDir(logDir));
        Log.d("Q1SDK_APM", "XCrashHelper.init(), code: " + code);
        started = code == 0;
    }
}
