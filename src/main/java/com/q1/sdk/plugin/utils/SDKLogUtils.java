package com.q1.sdk.plugin.utils;

import android.util.Log;

/**
 * Log of the plugin layer (managers, channel bridges), under one tag.
 */
public class SDKLogUtils {
    public static final String TAG = "Q1SDK_PLUGIN";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
