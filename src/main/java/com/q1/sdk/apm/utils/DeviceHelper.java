/*
 * Gathers device facts for reports as strings: CPU ABI and core count, ROM and SD card space,
 * screen orientation, battery level and capacity, user agent, and install and update dates. CPU
 * and memory data come from two JSON objects that CpuHelper and MemoryHelper build once when the
 * class loads; a getter rebuilds one if it is null. Each getter reads one key and turns any
 * failure into an empty string. Package dates and the user agent go through PackageManager and
 * WebSettings, and battery capacity through reflection.
 */
package com.q1.sdk.apm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.q1.sdk.apm.base.Q1InitProvider;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.utils.cpu.CpuHelper;
import com.q1.sdk.apm.utils.memory.MemoryHelper;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeviceHelper {

    private static String TAG = "Q1SDK_APM";
    /**
     * Both JSON snapshots are built during class initialization, the memory one with
     * Q1InitProvider.context. The values are therefore a single capture reused by every getter,
     * not live readings.
     */
    private static JSONObject jsonObjectCpu = CpuHelper.mobGetCpuInfo();
    private static JSONObject jsonObjectMemory = MemoryHelper.getMemoryInfo(Q1InitProvider.context);

    /**
     * 获取设备cpu信息
     *
     * @return 设备cpu信息
     */
    public static String getCpuAbi() {
        try {
            // Rebuilding when null lets a failed first capture be retried. If the snapshot is
            // still null, getString throws, the catch logs it and the method returns an empty
            // string.
            if (jsonObjectCpu == null) {
                jsonObjectCpu = CpuHelper.mobGetCpuInfo();
            }
            String value = jsonObjectCpu.getString("cpuAbi");
            LogUtils.w(TAG, "get cpuAbi:" + value);
            return value;
        } catch (Exception e) {
            LogUtils.w(TAG, "get cpuAbi exception" + e.getMessage());
            return "";
        }
    }

    /**
     * 获取设备cpu核心数
     *
     * @return 设备cpu核心数
     */
    public static String getCpuCores() {
        if (jsonObjectCpu == null) {
            jsonObjectCpu = CpuHelper.mobGetCpuInfo();
        }
        try {
            String value = jsonObjectCpu.getString("cpuCores");
            Log.e(TAG, "get cpuCores:" + value);
            return value;
        } catch (Exception e) {
            Log.e(TAG, "get cpuCores exception" + e.getMessage());
            return "";
        }
    }


    /**
     * 获取设备rom总内存
     *
     * @return 设备rom总内存
     */
    public static String getRomMemoryTotal(Context context) {
        if (context == null) {
            return "";
        }
        if (jsonObjectMemory == null) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(context);
        }
        try {
            // "GB" is appended to the stored value, so 64 becomes "64GB"; a missing key throws
            // JSONException and yields an empty string.
            String value = jsonObjectMemory.getString("romMemoryTotal");
            Log.e(TAG, "get romMemoryTotal:" + value);
            return value + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get romMemoryTotal exception" + e.getMessage());
            return "";
        }
    }


    /**
     * 获取设备rom可用内存
     *
     * @return 设备rom可用内存
     */
    public static String getRomMemoryAvailable(Context context) {
        if (context == null) {
            return "";
        }
        if (jsonObjectMemory == null) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(context);
        }
        try {
            String value = jsonObjectMemory.getString("romMemoryAvailable");
            Log.e(TAG, "get romMemoryAvailable:" + value);
            return value + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get romMemoryAvailable exception" + e.getMessage());
            return "";
        }
    }


    /**
     * 获取设备rom内存可用/总内存
     *
     * @return 设备rom可用内存/总内存
     */
    public static String getRomMemoryInfo(Context context) {
        // Joins the available and total values, as in "20GB/64GB". Each half fails on its own, so
        // a missing available value gives "/64GB".
        return getRomMemoryAvailable(context) + "/" + getRomMemoryTotal(context);
    }


    /**
     * 获取设备SD卡总内存
     *
     * @return 设备SD卡总内存
     */
    public static String getSdCardMemoryTotal(Activity activity) {
        if (activity == null) {
            return "";
        }
        // The Activity is used only when the snapshot has to be rebuilt; otherwise the values
        // captured at class load are returned.
        if (jsonObjectMemory == null) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(activity);
        }
        try {
            String value = jsonObjectMemory.getString("sdCardMemoryTotal");
            Log.e(TAG, "get sdCardMemoryTotal:" + value);
            return value + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get sdCardMemoryTotal exception" + e.getMessage());
            return "";
        }
    }


    /**
     * 获取设备SD卡可用内存
     *
     * @return 设备SD卡可用内存
     */
    public static String getSdCardMemoryAvailable(Activity activity) {
        if (activity == null) {
            return "";
        }
        if (jsonObjectMemory == null) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(activity);
        }
        try {
            String value = jsonObjectMemory.getString("sdCardMemoryAvailable");
            Log.e(TAG, "get sdCardMemoryAvailable:" + value);
            return value + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get sdCardMemoryAvailable exception" + e.getMessage());
            return "";
        }
    }


    /**
     * 获取设备横竖屏方向
     *
     * @return 设备横竖屏方向
     */
    public static String getScreenOrientation(Activity activity) {
        if (activity == null) {
            return "";
        }
        // Any orientation other than portrait or landscape, such as ORIENTATION_UNDEFINED, returns
        // "unknown:" with the trailing colon.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "portrait";
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        } else {
            return "unknown:";
        }
    }


    /**
     * 获取设备剩余电量百分比
     *
     * @return 设备剩余电量百分比
     */
    public static String getProperty(Activity activity) {
        if (activity == null) {
            return "";
        }
        BatteryManager manager = (BatteryManager) activity.getSystemService(Activity.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage, so 85 is returned as
        // the string "85" with no percent sign.
        int capacity = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return "" + capacity;
    }


    /**
     * 获取设备userAgent
     *
     * @return 设备userAgent
     */
    public static String getDefaultUserAgent(Activity context) {
        String userAgent = null;
        try {
            // The method is looked up by reflection and invoked with the class as receiver;
            // because it is static, Method.invoke ignores that receiver argument.
            Method getDefaultUserAgentMethod = WebSettings.class.getDeclaredMethod("getDefaultUserAgent", Context.class);
            if (getDefaultUserAgentMethod != null) {
                userAgent = (String) getDefaultUserAgentMethod.invoke(WebSettings.class, context);
            }
            if (userAgent == null) {
                // Falls back to the http.agent system property when the call returns null. Any
                // reflection exception leaves userAgent null.
                userAgent = System.getProperty("http.agent");
            }
        } catch (Exception e) {
        }


        // A value that is still null or empty after both attempts becomes "unknown", so the method
        // never returns null.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "unknown";
        }
        return userAgent;
    }


    /**
     * Caches the formatted first-install date. An empty string means it has not been fetched yet,
     * so a failed lookup is retried on the next call.
     */
    private static String firstInstall = "";
    private static double batteryCapacity = 0.0D;

    /**
     * 获取app第一次安装日期
     */
    public static String getPackageFirstInstallTime(Context context) {
        if (context == null) {
            return "";
        }

        if (!TextUtils.isEmpty(firstInstall)) {
            return firstInstall;
        }

        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Passes the install time, in epoch milliseconds, to TimeUtils.getDate2.
            firstInstall = TimeUtils.getDate2(packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstall;
    }

    /**
     * 获取app最后一次更新日期
     */
    public static String getPackageLaseInstallTime(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // The update time is read fresh on each call and not cached; a missing package returns
            // an empty string.
            return TimeUtils.getDate2(packageInfo.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取设备电池容量
     *
     * @return 电池容量（mAh），如果不存在，返回0
     */
    public static String getBatteryCapacity(Context context) {
        double batteryCapacity = 0.0D;
        if (batteryCapacity > 0) {
            return batteryCapacity + "mAh";
        }
        try {
            // PowerProfile is created by reflection with the given Context, and its
            // getBatteryCapacity result is unboxed to a double. On any exception the value stays
            // 0.0 and the method returns "0.0mAh"; a reading of 4000.0 returns "4000.0mAh".
            Object mPowerProfile_ = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(context);
            batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity").invoke(mPowerProfile_);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryCapacity + "mAh";
    }
}
