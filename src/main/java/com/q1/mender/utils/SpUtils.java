/*
 * Stores ints in the private preferences file mender_sp, looked up through ContextManager's
 * context on every call.
 */
package com.q1.mender.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.app.ContextManager;

/** The hot-update library's own preferences, on the context AndroidLibrary.init gave. */
public class SpUtils {
    private static final String SP_NAME = "mender_sp";

    private static SharedPreferences preferences() {
        // Throws NullPointerException while ContextManager has no context.
        return ContextManager.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply changes the in-memory value at once and writes it to disk in the background.
        preferences().edit().putInt(key, value).apply();
    }
}
