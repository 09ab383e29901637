/*
 * Keeps one SharedPreferences handle in a static field, set by init or lazily from ContextManager
 * on first use; every accessor goes through sp(). Writes use apply, which updates memory at once
 * and writes to disk asynchronously.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's key-value store on one SharedPreferences file. Missing keys read as false, 0 or "".
 */
public final class SpUtils {
    private static final String SP_NAME = "q1_common_sp";
    private static SharedPreferences sPreferences;

    private SpUtils() {
    }

    public static void init(Context context) {
        // Uses the application context so the handle doesn't keep an Activity alive.
        sPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        // The lazy path lets calls before init work once ContextManager has a context; without one
        // it throws. Two threads may both run init here, and both get the same named file.
        if (sPreferences == null) {
            Context context = com.q1.common.app.ContextManager.getContext();
            if (context == null) {
                throw new IllegalStateException("SpUtils.init has not been called");
            }
            init(context);
        }
        return sPreferences;
    }

    public static void putString(String key, String value) {
        // A null value removes the key, which then reads back as "".
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key and a stored empty string both return "".
        return sp().getString(key, "");
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        // Reading a key stored under another type, for example a String, throws ClassCastException
        // from SharedPreferences.
        return sp().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
