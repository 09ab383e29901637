package com.q1.sdk.apm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.sdk.apm.base.Q1InitProvider;

/**
 * The APM's small key-value store (kept in SharedPreferences "q1_apm_kv"). Writes are made one at
 * a time, so each commit writes on its caller's thread instead of waiting on the queue thread.
 */
public class MmkvUtils {
    private static final MmkvUtils INSTANCE = new MmkvUtils();

    public static MmkvUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Q1InitProvider.context.getSharedPreferences("q1_apm_kv", Context.MODE_PRIVATE);
    }

    public synchronized void put(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public synchronized void put(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public synchronized void put(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public synchronized void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public synchronized void remove(String key) {
        prefs().edit().remove(key).commit();
    }
}
