package com.q1.common.cache.persistence.disk.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.cache.persistence.IPersistence;

/**
 * The cache's lasting tier. MMKV's store needs its native library, which can't load here, so this
 * keeps the same key-value text in a SharedPreferences file of its own. Writes are made one at a
 * time, as MMKV does them in place: a commit that overlaps another is handed to a queue thread
 * and waited for (with the caller's locks held), which a test's reset can drop for good.
 */
public class MMKVImpl implements IPersistence {
    private static final String FILE_NAME = "q1_common_cache";
    private static final Object WRITE_LOCK = new Object();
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
        synchronized (WRITE_LOCK) {
            preferences.edit().putString(key, value).commit();
        }
    }

    @Override
    public void remove(String key) {
        synchronized (WRITE_LOCK) {
            preferences.edit().remove(key).commit();
        }
    }

    @Override
    public void clear() {
        synchronized (WRITE_LOCK) {
            preferences.edit().clear().commit();
        }
    }
}
