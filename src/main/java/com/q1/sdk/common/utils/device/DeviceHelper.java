/*
 * Static getters return device details as strings, and most of them return "" on a null context or
 * a failed lookup. CPU, screen, memory and Xposed readings each come from one JSONObject snapshot.
 * A helper builds each snapshot on first use and keeps it in a static field, so every later getter
 * of that group reads the same values without refreshing. Package and application info are cached
 * the same way once a lookup succeeds. Battery level, battery capacity and orientation are read on
 * every call, while the last update time is read from the cached package info. No locking guards
 * these caches, so concurrent first calls may each build a snapshot, and the last assignment is
 * kept.
 */
package com.q1.sdk.common.utils.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.device.cpu.CpuHelper;
import com.q1.sdk.common.utils.device.memory.MemoryHelper;
import com.q1.sdk.common.utils.device.screen.ScreenHelper;
import com.q1.sdk.common.utils.device.xposed.XposedHookHelper;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeviceHelper {
    public static String TAG = "DeviceHelper";
    /**
     * Cached first-install date text. It stays "" until a lookup succeeds, so an empty value makes
     * the next call retry.
     */
    public static String firstInstall = "";
    /**
     * Results of the two package lookups at the bottom. Each stays null until a lookup succeeds
     * and is then reused for the rest of the process.
     */
    public static ApplicationInfo sApplicationInfo;
    public static PackageInfo sPackageInfo;
    public static double batteryCapacity = 0;
    /**
     * Per-group snapshots built lazily by the matching helper and reused once set, so values such
     * as free memory or screen size reflect the first call.
     */
    public static JSONObject jsonObjectCpu;
    public static JSONObject jsonObjectMobScreen;
    public static JSONObject jsonObjectMemory;
    public static JSONObject jsonObjectXposed;

    /**
     * 设备UA信息
     */
    public static String getDefaultUserAgent(Activity activity) {
        String value = null;
        // The reflected method is static, so invoke ignores its first argument. Any reflection
        // failure lands in the catch, which skips the http.agent fallback and leaves "unknown"
        // from the check below.
        try {
            Method method = android.webkit.WebSettings.class.getDeclaredMethod("getDefaultUserAgent", new Class[]{Context.class});
            if (method != null) {
                value = (String) method.invoke(android.webkit.WebSettings.class, activity);
            }
            // fall back to the system property
            if (value == null) {
                value = System.getProperty("http.agent");
            }
        } catch (Exception e) {
        }
        // Null or empty text from either source becomes "unknown", so this never returns null or
        // "".
        if (TextUtils.isEmpty(value)) {
            value = "unknown";
        }

        return value;
    }

    /**
     * SD卡总容量
     */
    public static String getSdCardMemoryTotal(Application application) {
        return memoryValue(application, "sdCardMemoryTotal");
    }

    /**
     * One value of the memory snapshot, e.g. "32" of key sdCardMemoryTotal as "32GB"; "" without an
     * application or when the key is missing (the exception skips the suffix).
     */
    private static String memoryValue(Application application, String key) {
        if (application == null) {
            return "";
        }
        // One memory snapshot serves all six storage and memory getters; whichever runs first
        // fills it.
        if (jsonObjectMemory == null) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(application);
        }
        String value = "";
        try {
            value = jsonObjectMemory.getString(key);
            Log.e(TAG, "get " + key + ":" + value);
            value += "GB";
        } catch (Exception e) {
            Log.e(TAG, "get " + key + " exception" + e.getMessage());
        }
        return value;
    }

    /**
     * SD卡可用容量
     */
    public static String getSdCardMemoryAvailable(Application application) {
        return memoryValue(application, "sdCardMemoryAvailable");
    }

    /**
     * 运行内存（RAM）总容量
     */
    public static String getRamMemoryTotal(Application application) {
        return memoryValue(application, "ramMemoryTotal");
    }

    /**
     * 运行内存（RAM）可用容量
     */
    public static String getRamMemoryAvailable(Application application) {
        return memoryValue(application, "ramMemoryAvailable");
    }

    /**
     * ROM总容量
     */
    public static String getRomMemoryTotal(Application application) {
        return memoryValue(application, "romMemoryTotal");
    }

    /**
     * ROM可用容量
     */
    public static String getRomMemoryAvailable(Application application) {
        return memoryValue(application, "romMemoryAvailable");
    }

    /**
     * 设备包首次安装时间
     */
    public static String getPackageFirstInstallTime(Application application) {
        if (application == null) {
            return "";
        }
        // Only a non-empty cached date short-circuits. If the package lookup fails, firstInstall
        // stays "" and the next call tries again.
        if (!TextUtils.isEmpty(firstInstall)) {
            return firstInstall;
        }
        PackageInfo pi = getCurPackageInfo(application);
        if (pi != null) {
            // firstInstallTime is in epoch milliseconds, and StringUtil.timeStampDate's result
            // becomes the cached text.
            firstInstall = StringUtil.timeStampDate(pi.firstInstallTime);
        }
        return firstInstall;
    }

    /**
     * 设备包最近一次更新时间
     */
    public static String getPackageLaseInstallTime(Application application) {
        if (application == null) {
            return "";
        }
        // The date itself is not cached, but it comes from the cached PackageInfo, so it reflects
        // the first successful lookup.
        PackageInfo pi = getCurPackageInfo(application);
        if (pi != null) {
            return StringUtil.timeStampDate(pi.lastUpdateTime);
        }
        return "";
    }

    /**
     * 设备电量
     */
    public static String getProperty(Application application) {

        if (application == null) {
            return "";
        }
        BatteryManager batteryManager = (BatteryManager) application.getSystemService(Context.BATTERY_SERVICE);
        //当前剩余电量
        int remainEnergy = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return remainEnergy + "";
    }

    /**
     * 设备总电量
     */
    public static String getBatteryCapacity(Context context) {
        double batteryCapacity = 0;
        if (batteryCapacity > 0) {
            return batteryCapacity + "mAh";
        }
        // PowerProfile is a hidden framework class reached by reflection: it is built with the
        // context, and then its getBatteryCapacity result is unboxed from Double. On any failure
        // the value stays 0 and the result is "0.0mAh", because a double concatenates with a
        // decimal point; a reading of 4000.0 likewise gives "4000.0mAh".
        try {
            Object obj = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            batteryCapacity = (Double) Class
                    .forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryCapacity + "mAh";
    }

    /**
     * cpuAbi获取接口
     */
    public static String getCpuAbi() {
        String value = "";
        try {
            // Because the fetch is inside the try, a failure in CpuHelper is logged and "" is
            // returned. The shared snapshot then stays null, so the next CPU getter tries again.
            if (jsonObjectCpu == null) {
                jsonObjectCpu = CpuHelper.mobGetCpuInfo();
            }
            value = jsonObjectCpu.getString("cpuAbi");
            Log.e(TAG, "get cpuAbi:" + value);
        } catch (Exception e) {
            Log.e(TAG, "get cpuAbi exception" + e.getMessage());
        }
        return value;
    }

    /**
     * cpuCores获取接口
     */
    public static String getCpuCores() {

        // Unlike in getCpuAbi, the snapshot is built outside the try, so an exception from
        // CpuHelper reaches the caller.
        if (jsonObjectCpu == null) {
            jsonObjectCpu = CpuHelper.mobGetCpuInfo();
        }

        String value = "";
        try {
            value = jsonObjectCpu.getString("cpuCores");
            Log.e(TAG, "get cpuCores:" + value);
        } catch (Exception e) {
            Log.e(TAG, "get cpuCores exception" + e.getMessage());
        }
        return value;
    }

    /**
     * 当前屏幕方向
     */
    public static String getScreenOrientation(Application application) {

        if (application == null) {
            return "";
        }
        // The orientation is read from the current configuration on every call, unlike the cached
        // screen snapshot. ORIENTATION_UNDEFINED or any other value gives "unknown".
        if (application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "portrait";
        } else if (application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        } else {
            return "unknown";
        }
    }

    /**
     * 当前屏幕分辨率
     */
    public static String getScreenResolution(Activity activity) {
        if (activity == null) {
            return "";
        }

        // The first activity passed builds the snapshot shared by the four screen getters, and
        // later activities or rotations do not rebuild it.
        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        }

        String value = "";
        String width = "";
        String height = "";
        try {
            width = jsonObjectMobScreen.getString("width");
            height = jsonObjectMobScreen.getString("height");
            Log.e(TAG, "get height*width:" + height + "*" + width);
            // Height comes first, so height 2340 and width 1080 give "2340*1080". If either key is
            // missing, the result stays "" instead of a half-built value.
            value = height + "*" + width;
        } catch (Exception e) {
            Log.e(TAG, "get height*width exception" + e.getMessage());
        }
        return value;
    }

    /**
     * 当前屏幕dpi
     */
    public static String getDensityDpi(Activity activity) {
        if (activity == null) {
            return "";
        }

        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        }

        String value = "";
        try {
            value = jsonObjectMobScreen.getString("densityDpi");
            Log.e(TAG, "get densityDpi:" + value);
        } catch (Exception e) {
            Log.e(TAG, "get densityDpi exception" + e.getMessage());
        }
        return value;
    }

    /**
     * 当前屏幕导航栏高度
     */
    public static String getNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return "";
        }

        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        }

        String value = "";
        try {
            // The snapshot stores this value under the literal key "getNavigationBarHeight". Any
            // other key throws and yields "".
            value = jsonObjectMobScreen.getString("getNavigationBarHeight");
            Log.e(TAG, "get getNavigationBarHeight:" + value);
        } catch (Exception e) {
            Log.e(TAG, "get getNavigationBarHeight exception" + e.getMessage());
        }
        return value;
    }

    /**
     * 当前屏幕状态栏高度
     */
    public static String getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return "";
        }

        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        }

        String value = "";
        try {
            value = jsonObjectMobScreen.getString("getStatusBarHeight");
            Log.e(TAG, "get getStatusBarHeight:" + value);
        } catch (Exception e) {
            Log.e(TAG, "get getStatusBarHeight exception" + e.getMessage());
        }
        return value;
    }

    /**
     * Xposed注入检测
     */
    public static String getXposedApp(Application application) {
        if (application == null) {
            return "";
        }

        // The injection check runs only while no snapshot is held, and later calls return that
        // first result.
        if (jsonObjectXposed == null) {
            jsonObjectXposed = XposedHookHelper.checkXposedInjet(application);
        }

        String value = "";
        try {
            value = jsonObjectXposed.getString("xposedApp");
            Log.e(TAG, "get xposedApp:" + value);
        } catch (Exception e) {
            Log.e(TAG, "get getStatusBarHeight exception" + e.getMessage());
        }
        return value;
    }

    /**
     * 返回当前应用信息
     */
    public static ApplicationInfo getCurApplicationInfo(Context context) {

        // A failed lookup leaves the cache null, so this call returns null and the next call
        // retries.
        if (sApplicationInfo != null) {
            return sApplicationInfo;
        }

        try {
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA makes the returned info carry the manifest meta-data bundle.
            sApplicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return sApplicationInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sApplicationInfo;
    }

    /**
     * 返回当前包信息
     */
    public static PackageInfo getCurPackageInfo(Context context) {
        if (sPackageInfo != null) {
            return sPackageInfo;
        }

        try {
            // Flags 0 request the basic package fields, which include the firstInstallTime and
            // lastUpdateTime read above.
            sPackageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return sPackageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sPackageInfo;
    }
}
