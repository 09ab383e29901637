/*
 * Groups app-level values read and written through Q1CacheUtils under keys prefixed
 * AppRepository_: a check id, the cumulative start count, the launch activity name, the active
 * time, the install state and a separate start count. It also holds device model, version and
 * release, fetched lazily from AppUtils, and a server time kept only in memory. For missing cached
 * values the getters return "", 0 or false, except getActiveTime.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class AppRepository extends AbsRepository {

    public static final String TAG = "AppRepository.";

    /**
     * Held only in this object and never cached, so it reads 0 until setServerTime is called on
     * this instance.
     */
    public long serverTime;

    /**
     * Phone Info
     */
    public String model = "";
    public String version = "";
    public String release = "";

    public int start_count = 0;

    public static final String KEY_PRE = "AppRepository_";

    /**
     * Client- ID
     */
    public static final String SP_KEY_CHECK_ID = KEY_PRE + "CheckId";
    /**
     * App Start Times && count.
     */
    public static final String SP_KEY_START_APP_TIMES = KEY_PRE + "StartAppTimes";
    public static final String SP_KEY_LAUNCH_ACTIVITY_NAME = KEY_PRE + "LaunchActivityName";
    public static final String SP_KEY_ACTIVE_TIME = KEY_PRE + "ActiveTime";
    public static final String SP_KEY_APP_INSTALL = KEY_PRE + "AppInstall";
    public static final String SP_KEY_START_COUNT = KEY_PRE + "StartCount";

    /**
     * Overwrites the cumulative start count with the number from Q1SpUtils.
     * CacheDataRepository.onStart calls this only while its migration-done flag is unset.
     */
    @Override
    public void doMigrate() {
        Q1CacheUtils.setSPreferencesData(SP_KEY_START_APP_TIMES, Q1SpUtils.getStartNum());
    }

    /**
     * 获取上一次保存的ID
     */
    public String getCheckId() {
        String lastCheckId = Q1CacheUtils.getSPreferencesData(SP_KEY_CHECK_ID, String.class);
        // A missing or empty id both come back as "", so callers cannot tell whether an id was
        // ever saved.
        return TextUtils.isEmpty(lastCheckId) ? "" : lastCheckId;
    }

    /**
     * 缓存本次请求生成的ID
     */
    public void setCheckId(String checkId) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECK_ID, checkId);
    }

    /**
     * 累计启动次数
     */
    public int getStartAppTimes() {
        Integer times = Q1CacheUtils.getSPreferencesData(SP_KEY_START_APP_TIMES, Integer.class);
        return times != null ? times : 0;
    }

    public void incrementStartAppTimes() {
        // Reads, then writes: a stored 3 becomes 4. A missing value counts as 0, so the first call
        // stores 1.
        Q1CacheUtils.setSPreferencesData(SP_KEY_START_APP_TIMES, getStartAppTimes() + 1);
    }

    public String getModel() {
        Q1LogUtils.d(Q1LogTagType.UTILS, "get phone info for model:" + model);
        // The AppUtils value is fetched once and then reused, as in getVersion and getRelease. An
        // empty result leaves the field empty, so the lookup and its log lines repeat on every
        // call.
        if (TextUtils.isEmpty(model)) {
            model = AppUtils.getModel();
            Q1LogUtils.d(Q1LogTagType.UTILS, "get phone info for model for loc:" + model);
        }
        return model;
    }

    public String getVersion() {
        Q1LogUtils.d(Q1LogTagType.UTILS, "get phone info for version:" + version);
        if (TextUtils.isEmpty(version)) {
            version = AppUtils.getVersion();
            Q1LogUtils.d(Q1LogTagType.UTILS, "get phone info for version for loc:" + version);
        }
        return version;
    }

    public String getRelease() {
        Q1LogUtils.d(Q1LogTagType.UTILS, "get phone info for release:" + release);
        if (TextUtils.isEmpty(release)) {
            release = AppUtils.getRelease();
            Q1LogUtils.d(Q1LogTagType.UTILS, "get phone info for release for loc:" + release);
        }
        return release;
    }

    public String getLaunchActivityName() {
        final String name = Q1CacheUtils.getSPreferencesData(SP_KEY_LAUNCH_ACTIVITY_NAME, String.class);
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setLaunchActivityName(String launchActivityName) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_LAUNCH_ACTIVITY_NAME, launchActivityName);
    }

    public String getActiveTime() {
        // Unlike the other string getters here, there is no "" fallback, so callers receive
        // whatever the cache returns for a missing key.
        return Q1CacheUtils.getSPreferencesData(SP_KEY_ACTIVE_TIME, String.class);
    }

    public void setActiveTime(String time) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_ACTIVE_TIME, time);
    }

    public boolean getAppInstallState() {
        final Boolean state = Q1CacheUtils.getSPreferencesData(SP_KEY_APP_INSTALL, Boolean.class);
        // A missing value reads as false, so the state stays false until it is set.
        return state != null && state;
    }

    public void setAppInstallState(boolean state) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_APP_INSTALL, state);
    }

    /**
     * Stored under its own key, separate from the cumulative start count read by getStartAppTimes,
     * and 0 when missing.
     */
    public int getStartCount() {
        final Integer count = Q1CacheUtils.getSPreferencesData(SP_KEY_START_COUNT, Integer.class);
        return count != null ? count : 0;
    }

    public void setStartCount(int count) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_START_COUNT, count);
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Keeps the server timestamp in memory.
     *
     * @param serverTimeStamp server timestamp
     */
    public void setServerTime(long serverTimeStamp) {
        serverTime = serverTimeStamp;
    }
}
