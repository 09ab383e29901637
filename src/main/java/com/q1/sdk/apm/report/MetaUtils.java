package com.q1.sdk.apm.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.sdk.apm.base.Q1InitProvider;

/**
 * The application's manifest meta-data that the APM reads.
 */
public class MetaUtils {

    private static Bundle metaData() {
        Context context = Q1InitProvider.context;
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static Object get(String key) {
        Bundle bundle = metaData();
        return bundle == null ? null : bundle.get(key);
    }

    private static String getString(String key) {
        Object value = get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** Q1_Pid, 0 when absent. */
    public static Integer pid() {
        Object value = get("Q1_Pid");
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Q1_APPID, "" when absent. */
    public static String appId() {
        return getString("Q1_APPID");
    }

    public static String buglyAppId() {
        return getString("Q1_BUGLY_APPID");
    }

    public static boolean isDebugMode() {
        return Q1InitProvider.isApkInDebug();
    }

    /**
     * Q1_APM_HOST: when set (e.g. "http://127.0.0.1:18080"), the scheme and host of every APM
     * request URL are replaced by it, so the APM talks to that server.
     */
    public static String apmHost() {
        return getString("Q1_APM_HOST");
    }
}
