/*
 * Static helpers for the SDK that look up recharge tiers by amount, compress bitmaps, and read
 * app, package and device details. They also find the device IP address only after the privacy
 * policy is accepted, build permission prompt text and send permission report events. App and
 * device details come from repositories returned by CacheFactory, so the ContextRepository must
 * hold the application before those methods run; getLogCachePatch and packageInstalled call
 * methods on its context directly. The only shared mutable state is two static fields: the saved
 * orientation used by replaceOrientation and the model string cached by getModel.
 */
package com.q1.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Q1Utils  工具类
 */
public class Q1Utils {

    /**
     * Remembers that replaceOrientation forced a landscape screen into portrait; -1 means nothing
     * to restore. It is static, so the value is shared by every activity that calls
     * replaceOrientation.
     */
    public static int originalIsLandScape = -1;

    /**
     * Lazily filled cache of Build.MODEL; it stays empty until the first getModel call.
     */
    public static String mModel = "";

    /**
     * 金额列表二分查找，返回金额所在区间的下标，找不到返回 -1
     *
     * @return int
     */
    public static int binarySearchPosition(List<Double> payMoneyList, double totalAmount) {
        // The list must be sorted ascending. The result is the index i with list[i] <= amount <
        // list[i+1], or the last index when the amount is above every entry. A null list gives -1.
        if (payMoneyList == null) {
            return -1;
        }

        int min = 0;

        int max = payMoneyList.size() - 1;

        while (min <= max) {
            // Example with [6, 30, 68] and 50: the middle index is 1, and 50 lies between 30 and
            // 68, so 1 is returned without moving the bounds.
            int index = (min + max) / 2;

            if (totalAmount == payMoneyList.get(index)) {
                return index;
            }

            // The interval test needs a next element inside the current bounds; otherwise only
            // "above this entry" is checked. For 100 in [6, 30, 68], min moves to 2, index 2
            // equals max, and 100 > 68 returns 2.
            if ((index + 1 <= max)) {
                if (totalAmount > payMoneyList.get(index) && totalAmount < payMoneyList.get((index + 1))) {
                    return index;
                }
            } else if (index == max) {
                if (totalAmount > payMoneyList.get(index)) {
                    return index;
                }
            }

            // Both moves are separate ifs, but at most one applies because equality already
            // returned.
            if (totalAmount > payMoneyList.get(index)) {
                min = index + 1;
            }

            if (totalAmount < payMoneyList.get(index)) {
                max = index - 1;
            }

        }
        // Reached when the amount is below the first entry. For 3 in [6, 30, 68], max drops to 0
        // and then to -1, and the loop ends.
        return -1;
    }

    /**
     * 充值列表二分搜索法
     */
    public static int binaryRechargeSearch(List<PayRechargeEntity.RulesBean> payMoneyList, double totalAmount) {
        // Same interval search as binarySearchPosition, but each rule total is divided by 100
        // before comparing, so a stored total of 3000 matches an amount of 30. The list must be
        // non-null and sorted ascending by total.
        int min = 0;
        int max = payMoneyList.size() - 1;

        while (min <= max) {
            int index = (min + max) / 2;

            // 找到了
            if (totalAmount == payMoneyList.get(index).getPayTotalDouble() / 100) {
                return index;
            }

            if ((index + 1 <= max)) {
                // Matches when the amount falls strictly between this rule and the next one still
                // inside the bounds, for example 45 between totals 3000 and 6800 (30 and 68).
                if (totalAmount > (payMoneyList.get(index).getPayTotalDouble() / 100) && totalAmount < (payMoneyList.get(index + 1)).getPayTotalDouble() / 100) {
                    return index;
                }
            } else if (index == max) {
                // At the last searched index, any amount above this rule maps to it, so amounts
                // beyond the top tier still get the highest rule.
                if (totalAmount > (payMoneyList.get(index).getPayTotalDouble() / 100)) {
                    return index;
                }
            }

            // 比这个数大，继续往后找
            if (totalAmount > (payMoneyList.get(index).getPayTotalDouble() / 100)) {
                min = index + 1;
            }

            // 比这个数小，往前找
            if (totalAmount < (payMoneyList.get(index).getPayTotalDouble() / 100)) {
                max = index - 1;
            }
        }

        // -1 means the amount is below the smallest rule total divided by 100.
        return -1;
    }

    /**
     * Bitmap 对象转换成 byte[] 数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final int size) {
        // Returns null only for a null bitmap; otherwise some byte array is always returned, even
        // if it is still above size.
        byte[] ret = null;

        if (bmp != null) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            // The first attempt is lossless PNG; the quality argument has no effect for PNG. It is
            // kept only if it already fits within size bytes.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

            int quality = 100;
            // Falls back to JPEG with quality 100, 90, ... down to 20; the loop stops once quality
            // reaches 10, so the last tried quality is 20. The final output may still exceed size.
            while (output.toByteArray().length > size && quality != 10) {
                // reset discards the previous attempt so each pass measures only the newest
                // encoding.
                output.reset(); //清空output
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);//这里压缩quality%，把压缩后的数据存放到output中
                quality -= 10;
            }
            ret = output.toByteArray();
        }

        return ret;
    }

    /**
     * 检测是否存在平台ID
     *
     * @return 为true 没有平台id  false 存在平台id
     */
    public static boolean checkIdIsNull() {

        // True means the stored check ID is null or empty; any non-empty value gives false.
        if (!TextUtils.isEmpty(
                CacheFactory.obtainRepository(AppRepository.class).getCheckId())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 将小数点后保留两位且返回数字的字符串
     */
    public static String formatDecimal(double d) {
        // Rounds to two decimals in the default locale, so 3.14159 gives "3.14" and 2 gives
        // "2.00"; the decimal separator follows that locale.
        return String.format("%.2f", d);
    }

    public static String getAppId() {
        // Delegates to Q1MetaUtils; no caching happens here.
        return Q1MetaUtils.appId();
    }

    public static String getAppName() {
        // Returns "" when no application is registered or when reading the label throws, because
        // the builder stays empty in both cases.
        Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        if (application == null) return "";
        StringBuilder buffer = new StringBuilder();
        try {
            ApplicationInfo applicationInfo = DeviceHelper.getCurApplicationInfo(application);
            buffer.append(applicationInfo.loadLabel(application.getPackageManager()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    public static String getAppVer() {
        String ver = "";
        // Returns the versionCode as a decimal string, for example 105 gives "105"; it returns ""
        // when the application or package info is missing.
        Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        if (application == null) return ver;
        PackageInfo packageInfo = DeviceHelper.getCurPackageInfo(application);
        if (null != packageInfo) {
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            ver = ver + versionCode;
        }
        return ver;
    }

    public static String getAppVerName(Context context) {

        // Returns the package versionName, or "" when the context or package info is missing.
        if (null == context) return "";
        String ver = "";
        PackageInfo packageInfo = DeviceHelper.getCurPackageInfo(context);
        if (null != packageInfo) {
            ver = packageInfo.versionName;
        }
        return ver;
    }

    public static String getApplicationName(Application application) {
        // The application must be non-null; it is dereferenced before the try block.
        Context context = application.getApplicationContext();
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        String applicationName;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);

            // A label that is not a String fails the cast, and that failure lands in the catch
            // below, which falls back to "".
            applicationName = (String) packageManager
                    .getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            applicationName = "";
            e.printStackTrace();
        }

        try {
            // The label is URL-encoded, so "My Game" becomes "My+Game". UTF-8 is always supported,
            // so the catch keeps the unencoded name only in theory.
            applicationName = URLEncoder.encode(applicationName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // 编码失败时返回未编码的名称
        }
        return applicationName;
    }

    /**
     * 获取ip地址
     * <p>
     * 当未同意隐私政策时，不能获得手机数据
     */
    public static String getHostAddress(boolean useIPv4) {

        // Before the privacy policy is accepted, neither the stored value nor the network
        // interfaces are read, and "" is returned.
        if (CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()) {
            Q1LogUtils.w(Q1LogTagType.UTILS, "Privacy not agreed,get phone info for IpAddress is null");
            return "";
        }

        try {
            //先取本地存的ip地址
            String loc = SpUtils.getString("q1_net_ip_adder");
            Q1LogUtils.d(Q1LogTagType.UTILS, "get phone info for sp IpAddress:" + loc);
            if (!TextUtils.isEmpty(loc)) {
                return loc;
            }

            //如果本地没有取到再从网卡获取

            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Takes the first non-loopback address of the requested family in the order the
            // interfaces are enumerated. That address is stored before it is returned, so later
            // calls skip this scan.
            for (NetworkInterface intf : networkInterfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // A colon only appears in IPv6 text, so its absence marks IPv4.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4) {
                                Q1LogUtils.d(Q1LogTagType.UTILS, "get loc IpAddress:" + sAddr);
                                SpUtils.putString("q1_net_ip_adder", sAddr);
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // Drops the zone suffix and uppercases the rest, so
                                // "fe80::1%wlan0" becomes "FE80::1".
                                String ip = delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                                Q1LogUtils.d(Q1LogTagType.UTILS, "get loc 1IpAddress:" + ip);
                                SpUtils.putString("q1_net_ip_adder", ip);
                                return ip;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.UTILS, "get IpAddress Exception:" + e.getMessage());
        } catch (Error e) {
            Q1LogUtils.e(Q1LogTagType.UTILS, "get IpAddress Error:" + e.getMessage());
        }
        // "" covers three cases: no interfaces, no matching family, or a caught failure.
        return "";
    }

    /**
     * 获取ip地址
     * <p>
     * 当未同意隐私政策时，不能获得手机数据
     */
    public static String getIpAddress(boolean useIPv4) {
        // Repeats the privacy check so the gate holds even before getHostAddress runs; the result
        // is the same as calling getHostAddress directly.
        if (CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()) {
            Q1LogUtils.w(Q1LogTagType.UTILS, "Privacy not agreed,get phone info for IpAddress is null");
            return "";
        }

        String ipAddress =  getHostAddress(useIPv4);
        String loc = ipAddress;
        Q1LogUtils.d(Q1LogTagType.UTILS, "get phone info for sp IpAddress:" + loc);
        return loc;
    }

    /**
     * 获取日志cache路径
     */
    public static String getLogCachePatch() {
        // Builds the path of "log.cache" inside the app's external cache directory; the file
        // itself is neither created nor checked here.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        File externalFilesDir = context.getExternalCacheDir();
        File logCache = new File(externalFilesDir, "log.cache");
        return logCache.getAbsolutePath();
    }

    /**
     * 获取mac地址
     */
    public static String getMacFromFile() {
        // The default is returned whenever the file cannot be opened or read.
        final String DEFAULT_MAC = "02:00:00:00:00:00";
        String mac_s = DEFAULT_MAC;
        try {
            BufferedReader br;
            br = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            // The inner try/finally closes the reader even when readLine throws; that exception is
            // then caught below.
            try {
                mac_s = br.readLine();
            } finally {
                br.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return mac_s;
    }

    /**
     * 获取mac地址
     */
    public static String getMacFromHardware() {
        try {
            // Only the interface named "wlan0" is examined; every other interface is skipped.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 interface without a hardware address gives "", which differs from the
                // default returned when no wlan0 exists.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, for example bytes
                    // 0x1A, 0x2B give "1A:2B:"; the trailing colon is removed below.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface is named wlan0 or enumeration throws.
        return "02:00:00:00:00:00";
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        Q1LogUtils.d(Q1LogTagType.UTILS, "get phone info for mModel:" + mModel);
        // Build.MODEL is read only while the cache is empty; after the first call the static value
        // is returned.
        if (TextUtils.isEmpty(mModel)) {
            mModel = Build.MODEL;
            Q1LogUtils.d(Q1LogTagType.UTILS, "get phone info for mModel for loc:" + mModel);
        }
        return mModel;
    }

    /**
     * 不需要刷新的字段清单
     */
    public static List<String> getNoRefreshList() {
        // A new mutable list is built on every call, so callers may change it without affecting
        // later calls.
        List<String> list = new ArrayList<>();
        //设备信息
        list.add("appName");
        list.add("appVersion");
        list.add("SDKVersion");
        list.add("userPhoneName");

        list.add("systemName");
        list.add("systemVersion");
        list.add("deviceModel");
        list.add("packageName");

        //第三方数据
        list.add("appid");
        list.add("sdkType");
        list.add("toutiao_id");
        list.add("kuaishou_id");
        list.add("kuaishou_name");
        list.add("gdt_id");

        list.add("gdt_secret");
        list.add("baidu_id");
        list.add("baidu_secret");
        list.add("uc_id");

        list.add("uc_name");
        list.add("installtime");

        list.add("cpuArchitecture");
        list.add("cpuCore");
        list.add("cpuUsage");
        list.add("rom");
        list.add("screenResolution");
        list.add("gyroscopeMotion");
        list.add("root");
        list.add("xposedApp");
        list.add("densityDpi");
        list.add("statusBarHeight");
        list.add("navigationBarHeight");
        list.add("ua");
        return list;
    }

    /**
     * 获取Os
     */
    public static String getOs() {
        // A constant; nothing is read from the device.
        return "Android";
    }

    /**
     * 获取包名用以识别
     */
    public static String getPackName() {
        // Returns "" when no application context is registered.
        if (CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext() != null) {
            return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getPackageName();
        } else {
            return "";
        }
    }

    /**
     * 获取应用第一次安装时间
     */
    public static long getPackageFirstInstallTime() {
        // 首次安装时间
        PackageInfo packageInfo = DeviceHelper.getCurPackageInfo(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
        // Returns 0 when package info is unavailable. Otherwise it returns
        // PackageInfo.firstInstallTime in milliseconds since the epoch; lastUpdateTime is only
        // logged.
        long firstInstallTime = 0;
        long lastUpdateTime = 0;
        if (packageInfo != null) {
            firstInstallTime = packageInfo.firstInstallTime;
            lastUpdateTime = packageInfo.lastUpdateTime;
            Q1LogUtils.d(Q1LogTagType.UTILS, "first install time : " + StringUtil.timeStampDate(firstInstallTime) + " last update time :" + StringUtil.timeStampDate(lastUpdateTime));
        }
        return firstInstallTime;
    }

    /**
     * 获取权限信息实体
     *
     * @return PermissionEntity
     */
    public static PermissionEntity getPermissionByType(int type) {
        // Codes 10 to 14 map to storage, audio recording, phone state, camera and notification
        // policy; any other code returns null.
        PermissionEntity permissionEntity = null;
        switch (type) {
            case 10: // 存储
                permissionEntity = new PermissionEntity(Manifest.permission.READ_EXTERNAL_STORAGE, "存储"
                        , "提供写入、读取外部存储功能，实现应用对游戏资源文件的缓存与取用，保存玩家数据到本地，以便后续登录自动填充。");
                break;
            case 11: // 录音
                permissionEntity = new PermissionEntity(Manifest.permission.RECORD_AUDIO, "录音"
                        , "提供音频录入体验游戏内[语音聊天]功能");
                break;
            case 12: // 手机状态
                permissionEntity = new PermissionEntity(Manifest.permission.READ_PHONE_STATE, "设备"
                        , "识别设备信息，为保证账号登录设备环境正常");
                break;
            case 13: // 相机
                permissionEntity = new PermissionEntity(Manifest.permission.CAMERA, "相机"
                        , "提供拍摄照片体验[图片上传]功能");
                break;
            case 14: // 通知
                permissionEntity = new PermissionEntity(Manifest.permission.ACCESS_NOTIFICATION_POLICY, "通知"
                        , "支持游戏消息推送");
                break;
            default:
                break;
        }
        return permissionEntity;
    }

    public static String getPermissionInfo(PermissionEntity info, int requestCode, String description) {
        // Returns "" for a null entity; otherwise the result is always non-empty.
        String requestInfo = "";
        if (info != null) {
            // For codes 10 to 14, a non-empty description from the caller replaces the built text;
            // for any other code the description is ignored.
            if (requestCode == 10 && !TextUtils.isEmpty(description)) {
                requestInfo = description;
            } else if (requestCode == 11 && !TextUtils.isEmpty(description)) {
                requestInfo = description;
            } else if (requestCode == 12 && !TextUtils.isEmpty(description)) {
                requestInfo = description;
            } else if (requestCode == 13 && !TextUtils.isEmpty(description)) {
                requestInfo = description;
            } else if (requestCode == 14 && !TextUtils.isEmpty(description)) {
                requestInfo = description;
            } else {
                // Built from the entity, so code 11 with an empty description reads
                // "我们将使用录音权限，用以提供音频录入体验游戏内[语音聊天]功能".
                requestInfo = "我们将使用" + info.getPermissionName() + "权限，用以" + info.getPermissionDesc();
            }
            Q1LogUtils.d(Q1LogTagType.UTILS, "getPermissionInfo::" + requestCode + ",content:" + requestInfo);
        }
        return requestInfo;
    }

    /**
     * 获取手机品牌
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获取 pid
     *
     * @return pid
     */
    public static String getPid() {
        return CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
    }

    /**
     * 启动上报的字段清单
     */
    public static List<String> getStartReportList() {
        // Like getNoRefreshList, each call returns a fresh list in insertion order; several keys
        // appear in both lists.
        List<String> list = new ArrayList<>();
        list.add("installtime");
        //是否模拟器
        list.add("isSimulator");

        list.add("cpuArchitecture");
        list.add("cpuCore");
        list.add("cpuUsage");

        list.add("ram");
        list.add("freeRam");
        list.add("appRam");

        list.add("rom");
        list.add("freeRom");

        list.add("screenResolution");
        list.add("screenOrientation");
        list.add("gyroscopeMotion");

        list.add("batteryLevel");
        list.add("appUpdateDate");
        list.add("root");
        list.add("xposedApp");

        list.add("screenOffTimeout");
        list.add("densityDpi");
        list.add("statusBarHeight");
        list.add("navigationBarHeight");
        list.add("ua");
        list.add("model");
        list.add("power");
        return list;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // -1 marks a missing resource, so 0 stays possible as a real measurement.
            result = -1;
        }
        return result;
    }

    /**
     * 获取时间
     */
    public static String getStrTime(String cc_time, String timeTampFormat) {
        String re_StrTime = null;
        // A new SimpleDateFormat per call keeps the formatter thread-confined. An invalid pattern
        // throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(timeTampFormat);
        // cc_time must be a decimal count of epoch milliseconds; non-numeric text throws
        // NumberFormatException to the caller.
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));
        return re_StrTime;
    }

    /**
     * 获取系统版本
     */
    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 是否是数字
     */
    public static boolean isNumeric(String str) {
        // Only ASCII digits count, and because of "*" an empty string also matches; a null
        // argument throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断当前系统主版本号是否不高于给定版本
     */
    public static boolean isRefuseOsVersion(double osVersion) {
        int mdkVersion;
        try {
            // 取版本号前两位作为主版本号，版本号只有一位时取整个
            String release = Build.VERSION.RELEASE;
            // Only the first two characters of the release are kept, with a dot removed: "8.1"
            // becomes "8." and then 8, "13" becomes 13, and "9" stays 9.
            mdkVersion = Integer.parseInt(release.substring(0, Math.min(2, release.length())).replace(".", ""));
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.UTILS, "isRefuseOsVersion 解析系统版本号类型错误, exception msg:" + e.getMessage());
            // Unparseable release text counts as not refused.
            return false;
        }

        // The threshold is truncated, so with osVersion 9.5 a release of "9" gives 9 <= 9, which
        // is true, and "10" gives false.
        return mdkVersion <= (int) osVersion;
    }

    /**
     * 是否展示
     */
    public static boolean isSdkShow(int[] province) {
        // Null or empty arrays give false; any element equal to 1 gives true.
        if (province == null) {
            return false;
        }
        for (int ii : province) {
            if (ii == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开浏览器
     *
     * @param activity Activity
     * @param url      浏览器打开链接
     */
    public static void openBrowser(Activity activity, String url) {
        if (activity == null) {
            Q1LogUtils.e(Q1LogTagType.UTILS, "openBrowser activity is null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.e(Q1LogTagType.UTILS, "openBrowser url is empty");
            return;
        }

        // If no activity handles the VIEW intent, startActivity throws ActivityNotFoundException;
        // it is not caught here, so it reaches the caller.
        Uri uri = Uri.parse(url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * 检测方法 判断手机是否安装了指定应用
     */
    public static boolean packageInstalled(Activity activity, String packageName) {
        // The lookup goes through the application context from the repository; the activity
        // argument is not used.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        if (TextUtils.isEmpty(packageName)) {
            Q1LogUtils.e(Q1LogTagType.UTILS, "packageInstalled prams packageName is null");
            return false;
        }

        try {
            // getPackageInfo throws when the package is not installed, and that throw is the "not
            // installed" signal that returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.UTILS, "packageInstalled Exception:" + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * 横屏时切换为竖屏，再次调用时恢复横屏
     */
    public static void replaceOrientation(Activity activity) {
        // Acts as a toggle: a landscape screen becomes portrait and the change is recorded; a
        // later call while in portrait restores landscape and clears the record.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏改为竖屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            originalIsLandScape = Configuration.ORIENTATION_LANDSCAPE;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // A screen that was already portrait without a recorded switch is left alone, as is
            // any orientation other than portrait or landscape.
            if (originalIsLandScape == Configuration.ORIENTATION_LANDSCAPE) {
                // 恢复横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                originalIsLandScape = -1;
            }
        }
    }

    /**
     * 数据上报
     */
    public static void reportThinking(int permission_type, int permission_key) {
        //存储权限
        if (permission_type == 10) {
            //权限弹出弹框
            if (permission_key == 4) {
                // permission_type picks the permission family (10 to 14), and permission_key picks
                // the event: 4 shown, 5 cancel, 6 agree, 1 granted, 2 denied, 3 permanently
                // denied. Each call sends at most one event, and any other value sends nothing.
                ReportApi.action(ReportConstants.SHOW_SD_PERMISSION_UI).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限弹窗关闭
            if (permission_key == 5) {
                ReportApi.action(ReportConstants.SD_PERMISSION_CLICK_CANCEL).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限弹窗确认
            if (permission_key == 6) {
                ReportApi.action(ReportConstants.SD_PERMISSION_CLICK_AGREE).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限同意
            if (permission_key == 1) {
                ReportApi.action(ReportConstants.REQUEST_SD_PERMISSION_GRANTED).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限拒绝
            if (permission_key == 2) {
                ReportApi.action(ReportConstants.REQUEST_SD_PERMISSION_DENIED).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限永久禁止
            if (permission_key == 3) {
                ReportApi.action(ReportConstants.REQUEST_SD_PERMISSION_DENIED_PERMANENTLY).target(ReportTarget.THINKING_SDK).newCall().track();
            }
        }
        //录音权限
        if (permission_type == 11) {
            //权限弹出弹框
            if (permission_key == 4) {
                // Same key-to-event mapping as above, for the audio recording permission.
                ReportApi.action(ReportConstants.SHOW_AUDIO_PERMISSION_UI).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限弹窗关闭
            if (permission_key == 5) {
                ReportApi.action(ReportConstants.AUDIO_PERMISSION_CLICK_CANCEL).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限弹窗确认
            if (permission_key == 6) {
                ReportApi.action(ReportConstants.AUDIO_PERMISSION_CLICK_AGREE).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限同意
            if (permission_key == 1) {
                ReportApi.action(ReportConstants.REQUEST_AUDIO_PERMISSION_GRANTED).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限拒绝
            if (permission_key == 2) {
                ReportApi.action(ReportConstants.REQUEST_AUDIO_PERMISSION_DENIED).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限永久禁止
            if (permission_key == 3) {
                ReportApi.action(ReportConstants.REQUEST_AUDIO_PERMISSION_DENIED_PERMANENTLY).target(ReportTarget.THINKING_SDK).newCall().track();
            }
        }
        //手机状态权限
        if (permission_type == 12) {
            //权限弹出弹框
            if (permission_key == 4) {
                // Same key-to-event mapping, for the phone state permission.
                ReportApi.action(ReportConstants.SHOW_PHONE_STATUS_PERMISSION_UI).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限弹窗关闭
            if (permission_key == 5) {
                ReportApi.action(ReportConstants.PHONE_STATUS_PERMISSION_CLICK_CANCEL).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限弹窗确认
            if (permission_key == 6) {
                ReportApi.action(ReportConstants.PHONE_STATUS_PERMISSION_CLICK_AGREE).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限同意
            if (permission_key == 1) {
                ReportApi.action(ReportConstants.REQUEST_PHONE_STATUS_PERMISSION_GRANTED).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限拒绝
            if (permission_key == 2) {
                ReportApi.action(ReportConstants.REQUEST_PHONE_STATUS_PERMISSION_DENIED).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限永久禁止
            if (permission_key == 3) {
                ReportApi.action(ReportConstants.REQUEST_PHONE_STATUS_PERMISSION_DENIED_PERMANENTLY).target(ReportTarget.THINKING_SDK).newCall().track();
            }
        }
        //相机权限
        if (permission_type == 13) {
            //权限弹出弹框
            if (permission_key == 4) {
                // Same key-to-event mapping, for the camera permission.
                ReportApi.action(ReportConstants.SHOW_CAMERA_PERMISSION_UI).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限弹窗关闭
            if (permission_key == 5) {
                ReportApi.action(ReportConstants.CAMERA_PERMISSION_CLICK_CANCEL).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限弹窗确认
            if (permission_key == 6) {
                ReportApi.action(ReportConstants.CAMERA_PERMISSION_CLICK_AGREE).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限同意
            if (permission_key == 1) {
                ReportApi.action(ReportConstants.REQUEST_CAMERA_PERMISSION_GRANTED).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限拒绝
            if (permission_key == 2) {
                ReportApi.action(ReportConstants.REQUEST_CAMERA_PERMISSION_DENIED).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限永久禁止
            if (permission_key == 3) {
                ReportApi.action(ReportConstants.REQUEST_CAMERA_PERMISSION_DENIED_PERMANENTLY).target(ReportTarget.THINKING_SDK).newCall().track();
            }
        }
        //通知权限
        if (permission_type == 14) {
            //权限弹出弹框
            if (permission_key == 4) {
                // Same key-to-event mapping, for the notification permission.
                ReportApi.action(ReportConstants.SHOW_NOTIFICATION_PERMISSION_UI).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限弹窗关闭
            if (permission_key == 5) {
                ReportApi.action(ReportConstants.NOTIFICATION_PERMISSION_CLICK_CANCEL).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限弹窗确认
            if (permission_key == 6) {
                ReportApi.action(ReportConstants.NOTIFICATION_PERMISSION_CLICK_AGREE).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限同意
            if (permission_key == 1) {
                ReportApi.action(ReportConstants.REQUEST_NOTIFICATION_PERMISSION_GRANTED).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限拒绝
            if (permission_key == 2) {
                ReportApi.action(ReportConstants.REQUEST_NOTIFICATION_PERMISSION_DENIED).target(ReportTarget.THINKING_SDK).newCall().track();
            }
            //权限永久禁止
            if (permission_key == 3) {
                ReportApi.action(ReportConstants.REQUEST_NOTIFICATION_PERMISSION_DENIED_PERMANENTLY).target(ReportTarget.THINKING_SDK).newCall().track();
            }
        }
    }

    /**
     * stringTransitionInt
     */
    public static int stringTransitionInt(String stringValue) {
        // -1 covers null, empty, unparseable and overflowing input, such as "3000000000" for an
        // int. A literal "-1" gives the same value, so callers cannot tell the two apart.
        if (TextUtils.isEmpty(stringValue)) {
            return -1;
        }

        int returnValue;

        try {
            returnValue = Integer.parseInt(stringValue);
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.UTILS, e.getMessage());
            returnValue = -1;
        }

        return returnValue;
    }

    /**
     * stringTransitionLong
     */
    public static long stringTransitionLong(String stringValue) {
        // Same rules as stringTransitionInt but with long range, so "3000000000" parses, while
        // text beyond the long range gives -1.
        if (TextUtils.isEmpty(stringValue)) {
            return -1;
        }

        long returnValue;

        try {
            returnValue = Long.parseLong(stringValue);
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.UTILS, e.getMessage());
            returnValue = -1;
        }

        return returnValue;
    }

    /**
     * 检测方法 判断手机是否安装了支付宝
     */
    public static boolean supportAlipay(Activity activity) {

        // Each support method passes a fixed package name to packageInstalled, so they share its
        // application context lookup and its false result on any lookup failure.
        return packageInstalled(activity, "com.eg.android.AlipayGphone");
    }

    /**
     * 检测方法 判断手机是否安装了百度地图
     */
    public static boolean supportBaidu(Activity activity) {
        return packageInstalled(activity, "com.baidu.BaiduMap");
    }

    /**
     * 检测方法 判断手机是否安装了高德地图
     */
    public static boolean supportGaode(Activity activity) {
        return packageInstalled(activity, "com.autonavi.minimap");
    }

    /**
     * 检测方法 判断手机是否安装了腾讯地图
     */
    public static boolean supportTencent(Activity activity) {
        return packageInstalled(activity, "com.tencent.map");
    }

    /**
     * 检测方法 判断手机是否安装了微信
     */
    public static boolean supportWechat(Activity activity) {

        return packageInstalled(activity, "com.tencent.mm");
    }
}
