/*
 * Stores two values for the hot-update flow: the time of the last patch fetch, held in a private
 * SharedPreferences file, and a per-menderId patch version, held through SpUtils. init must run
 * before either fetch-time method, because both use sPreferences.
 */
package com.q1.mender.patch.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.mender.utils.SpUtils;

public class SpHelper {
    public static final String KEY_LAST_FETCH_TIME = "last_fetch_time";
    public static final String MENDER_SP_NAME = "mender_sp_cache";
    private static final String KEY_PATCH_VERSION = "mender_local_version";
    /**
     * Stays null until init is called.
     */
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(MENDER_SP_NAME, Context.MODE_PRIVATE);
    }

    //记录本次获取补丁的时间
    public static void saveLastFetchTime(long time) {
        // apply writes to disk asynchronously, so the value is readable at once but may not be on
        // disk yet.
        sPreferences.edit().putLong(KEY_LAST_FETCH_TIME, time).apply();
    }

    public static void savePatchVersion(String menderId, int version) {
        // The key is menderId followed by the suffix, so "abc" is stored under
        // "abcmender_local_version" and each menderId keeps its own version.
        SpUtils.putInt(menderId + KEY_PATCH_VERSION, version);
    }

    public static long getLastFetchTime() {
        // Returns 0 when no fetch time has been recorded.
        return sPreferences.getLong(KEY_LAST_FETCH_TIME, 0);
    }

    public static int getPatchVersion(String menderId) {
        return SpUtils.getInt(menderId + KEY_PATCH_VERSION, 0);
    }
}
