/*
 * Reads the app's version code and version name from PackageManager, and tells whether another
 * package's activity is on top of the task stack. The no-argument version getters look up the
 * package of Utils.getApp(). isSpace guards the package name first, and failures return -1 or null
 * rather than throwing.
 */
package com.q1.sdk.apm.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.q1.sdk.apm.log.LogUtils;

import java.util.List;

/**
 * APP相关工具类
 */
public class AppUtils {
    private static final String TAG = "Q1SDK_APM";

    /**
     * Holds the last PackageInfo fetched by getAppVersionName; later calls for the same package
     * return its versionName without asking PackageManager again.
     */
    private static PackageInfo sPackageInfo = null;
    private static String sValue;

    /**
     * 获取App版本Code
     * @return App版本Code
     */
    public static int getAppVersionCode() {
        return getAppVersionCode(Utils.getApp().getPackageName());
    }

    /**
     * 获取App版本Code
     * @param packageName 包名
     * @return App版本Code
     */
    public static int getAppVersionCode(final String packageName) {
        // A null or all-whitespace name returns -1 before any lookup is made. Any Throwable from
        // the lookup, such as an unknown package, also gives -1.
        if (isSpace(packageName)) return -1;
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取App版本信息
     * @return App版本信息
     */
    public static String getAppVersionName() {
        return getAppVersionName(Utils.getApp().getPackageName());
    }

    /**
     * 获取App版本信息
     * @param packageName 包名
     * @return App版本信息
     */
    public static String getAppVersionName(final String packageName) {
        if (isSpace(packageName)) return null;
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            if (sPackageInfo != null && packageName.equals(sPackageInfo.packageName)) return sPackageInfo.versionName;
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            sPackageInfo = pi;
            return pi == null ? null : pi.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断是否后台
     */
    public static boolean  isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and its top activity decides the result.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        ComponentName aComponentName;
        String aPackageName;

        if (!tasksInfo.isEmpty()) {
            aComponentName = tasksInfo.get(0).topActivity;
            aPackageName = aComponentName.getPackageName();
            LogUtils.d(TAG,"activity, "+aComponentName.getClassName()+", aPackageName: "+aPackageName);
            // Returns true only when the top activity belongs to another package; an empty task
            // list or a matching package gives false.
            if (!aPackageName.equals(context.getPackageName())) {
                return true;
            }

        }
        return false;
    }
    /**
     * 判断字符串是否为 null 或全为空格
     *
     * @param s 待校验字符串
     * @return {@code true}: null 或全空格<br> {@code false}: 不为null 且不全空格
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        // Each char is tested with Character.isWhitespace, so an empty string also counts as
        // space: "" and "  " both return true.
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
