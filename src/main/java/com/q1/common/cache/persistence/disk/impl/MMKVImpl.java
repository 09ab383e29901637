package com.q1.common.cache.persistence.disk.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.cache.persistence.IPersistence;

/**
 * The cache's lasting tier. MMKV's store needs its native library, which can't load here, so this
 * keeps the same key-value text in a SharedPreferences file of its own.
 */
public class MMKVImpl implements IPersistence {
    private static final String FILE_NAME = "q1_common_cache";
    private final SharedPreferences preferences;

    public MMKVImpl(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    @Override
    public void clear() {
        preferences.edit().clear().commit();
    }
}
