/*
 * Decides whether the app runs on an emulator by adding weighted points for each suspicious signal
 * and treating a total of 3 or more as an emulator. isEmulator collects telephony, dialer,
 * battery, DRM, camera, Bluetooth, build-property, sensor, installed-app, CPU and screen readings
 * through the other static helpers. It then sends those values and the matched signals to
 * ReportHelper.track and to the log. Several helpers are also public as single checks, and a
 * separate root test combines the ro.secure property with a scan for su binaries. Shared static
 * state is the pubInfo map filled by checkOsAndCpu and the SIM operator code that
 * getSimOperatorName refreshes only when more than two seconds have passed since lastTime. Most
 * methods first ask PatchProxy for a replacement result and return it when one is supported.
 */
package com.q1.sdk.common.utils.emulator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.utils.emulator.bean.EmCheckReportInfo;
import com.q1.sdk.common.utils.emulator.bean.TargetMatchBuilder;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class EmulatorChecker {
    public static final String TAG = "EmulatorCheck02";
    /**
     * Hook passed to each PatchProxy.proxy call in this class; when the proxy reports isSupported,
     * the guarded method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared static map that checkOsAndCpu fills with the screen diagonal, the ro.product.cpu.abi
     * value and the lowercased cpuinfo text; later calls overwrite the same three keys.
     */
    public static HashMap<String, Object> pubInfo = new HashMap<>();
    /**
     * JSON text holding two brand lists, the flags useNewCheckFun and useX86, and an empty
     * x86Phones list.
     */
    public String defaultCheckConfig = "{\"brands\":[\"HUAWEI\",\"OnePlus\",\"Xiaomi\",\"OPPO\",\"asus\",\"vivo\",\"samsung\",\"blackshark\",\"meizu\",\"MEITU\",\"GOOGLE\",\"HMDGLOBAL\",\"SONY\",\"HONOR\",\"NUBIA\",\"realme\",\"MOTOROLA\",\"Nokia\",\"Lenovo\",\"LG\"],\"brandsWithOutTab\":[\"OnePlus\",\"MEITU\",\"SONY\",\"blackshark\",\"LG\",\"asus\",\"HMDGLOBAL\",\"MOTOROLA\",\"NUBIA\"],\"useNewCheckFun\":true,\"useX86\":true,\"x86Phones\":[]}";
    /**
     * Last MCC+MNC string read from TelephonyManager.getSimOperator; getSimOperatorName reuses it
     * between refreshes, and it stays null until the first refresh.
     */
    public static String simOperator;
    /**
     * Millisecond timestamp that isNewInfoTime measures against; with its starting value of 0 the
     * elapsed time is far past the two-second window.
     */
    public static long lastTime = 0;

    /**
     * 周期缓存
     *
     * @return
     */
    public static boolean isNewInfoTime() {
        // Same guard as in most methods below: a supported patch result replaces the method body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2137, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // True once more than 2000 ms have passed since lastTime; at exactly 2000 ms it is still
        // false.
        return System.currentTimeMillis() - lastTime > 2 * 1000;
    }

    public static String checkOperatorName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2134, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Delegates unchanged, so the result is "" for a SIM that is not ready, "OTHER" for an
        // unlisted code, or one of the four carrier names.
        return getSimOperatorName(context);
    }

    /**
     * 检测屏幕尺寸、系统版本及CPU是否符合模拟器特征
     */
    public static boolean checkOsAndCpu(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2130, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Lowercased and joined without line breaks, or "" when the cat process cannot run.
        String cpuInfo = readCpuInfo();
        String cpuAbi = "";

        try {
            // SystemProperties is a hidden class, so it is reached by reflection; any failure
            // leaves cpuAbi as "" and only the cpuinfo text can then satisfy the CPU part of the
            // test.
            Class cls_os = Class.forName("android.os.SystemProperties");
            Method method = cls_os.getMethod("get", new Class[]{String.class});
            cpuAbi = (String) method.invoke(cls_os, "ro.product.cpu.abi");
        } catch (Exception e) {
            ;
        }

        double screenX = getPhysicsScreenSize(context);
        pubInfo.put("physicsScreenSize", screenX);
        pubInfo.put("cpuAbi", cpuAbi);
        pubInfo.put("cpuInfo", cpuInfo);

        // All three must hold: diagonal under 7 inches, API level 29 or higher, and either
        // intel/amd in cpuinfo or an x86 ABI. Example: a 6.4-inch screen on API 30 with ABI
        // "x86_64" returns true, while the same device on API 28 returns false.
        return screenX < 7D && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (isSimulatorByCpu(cpuInfo) || cpuAbi.contains("x86"));
    }

    /**
     * 2. 检测常见的特征作假
     */
    public static boolean checkProperty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2132, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Any single match is enough; only the fingerprint tests lowercase first, so the MODEL and
        // MANUFACTURER tests are case-sensitive. isEmulator repeats the same expression.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * 1. 读取ro.kernel.qemu属性，如果qemu=1则是模拟器
     */
    public static String checkQemu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2131, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Returns the raw property text without judging it, and "" when the reflective lookup
        // fails.
        String qemu = "";
        try {
            Class cls_os = Class.forName("android.os.SystemProperties");
            Method method = cls_os.getMethod("get", new Class[]{String.class});
            qemu = (String) method.invoke(cls_os, "ro.kernel.qemu");
        } catch (Exception e) {
            ;
        }
        return qemu;
    }


    /**
     * 屏幕尺寸大于配置值，且品牌属于无平板的品牌时，判断为模拟器
     */
    public static boolean checkScreenSizeAndBrand(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2129, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // The threshold comes from the current ConfigBean rather than the fixed 7.1 used in
        // isEmulator; a diagonal equal to the threshold does not count.
        return getPhysicsScreenSize(context) > ConfigBean.getCurrConfig().customConfig.physicsScreenSize
                && BrandChecker.brandNoTab();
    }

    /**
     * 作为综合判断标准
     */
    public static boolean isEmulator(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2128, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // targetMatch records which signals fired and reportInfo carries the raw readings; both go
        // into the report sent at the end.
        TargetMatchBuilder targetMatch = new TargetMatchBuilder();
        EmCheckReportInfo reportInfo = new EmCheckReportInfo();
        //权重，如果得分达到3分则当作是模拟器
        int score = 0;

        // An empty name (SIM absent, locked or otherwise not ready) adds 1 and "OTHER" (a ready
        // SIM with an unlisted code) adds 2; the two cases cannot both match.
        String operatorName = getSimOperatorName(context);
        if (TextUtils.isEmpty(operatorName)) {
            score += 1;
            targetMatch.simOperatorNameEmpty();
        }
        if ("OTHER".equals(operatorName)) {
            score += 2;
            targetMatch.simOperatorNameOther();
        }
        // No activity able to handle a dial intent weighs 3 points, enough on its own to reach the
        // threshold.
        boolean checkDial = isCheckDial(context);
        if (!checkDial) {
            score += 3;
            targetMatch.checkDial();
        }
        double batteryCapacity = getBatteryCapacity(context);
        // getBatteryCapacity returns 0 when its reflective lookup fails, so a failed read also
        // falls under this limit and adds 2.
        if (batteryCapacity <= 1000) {
            score += 2;
            targetMatch.batteryCapacity();
        }
        // An empty Widevine id adds 2 but, unlike the other signals, sets no flag in targetMatch.
        String drId = getWidevineId();
        if (TextUtils.isEmpty(drId)) {
            score += 2;
        }

        // Same test as checkProperty, computed inline so its result can be scored below.
        boolean build_fp_key = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);

        String qemu = "";
        String cpuAbi = "";
        // Both properties share one reflective lookup; if it throws after qemu was read, qemu is
        // reset to "" and cpuAbi keeps whatever it already had.
        try {
            Class cls_os = Class.forName("android.os.SystemProperties");
            Method method = cls_os.getMethod("get", new Class[]{String.class});
            qemu = (String) method.invoke(cls_os, "ro.kernel.qemu");
            cpuAbi = (String) method.invoke(cls_os, "ro.product.cpu.abi");
        } catch (Exception e) {
            qemu = "";
        }
        boolean isSupportCamera = supportCamera(context);
        // A missing camera adds 2; the value kept for the report is the one read just above.
        if (!supportCamera(context)) {
            score += 2;
            targetMatch.supportCamera();
        }
        boolean supportFlash = supportCameraFlash(context);
        if (!supportFlash) {
            score += 1;
            targetMatch.supportCameraFlash();
        }
        boolean supportBluetooth = supportBluetooth(context);
        if (!supportBluetooth) {
            score += 1;
            targetMatch.supportBluetooth();
        }

        // A build-property match adds 3, enough on its own to reach the threshold.
        if (build_fp_key) {
            score += 3;
            targetMatch.checkProperty();
        }
        int sensorNumber = getSensorNumber(context);
        // Fewer than 10 sensors add 2 and 10 to 14 add 1; 15 or more add nothing, and both scored
        // bands set the same sensorNum flag.
        if (sensorNumber < 10) {
            score += 2;
            targetMatch.sensorNum();
        } else if (sensorNumber < 15) {
            score += 1;
            targetMatch.sensorNum();
        }
        // Only the exact value "1" scores; "" or "0" add nothing.
        if ("1".equals(qemu)) {
            score += 3;
            targetMatch.qemu();
        }

        // Fewer than 5 user apps add 2, 5 to 9 add 1; the count comes from PackageChecker.
        int userAppNumber = PackageChecker.checkUserApp(context);
        if (userAppNumber < 5) {
            score += 2;
            targetMatch.userAppNum();
        } else if (userAppNumber < 10) {
            score += 1;
            targetMatch.userAppNum();
        }
        // The bands are exclusive, so this signal adds at most 3: three or more matching apps add
        // 3, two add 2, one adds 1.
        int emulatorSelfAppNum = PackageChecker.checkEmulatorSelfApp(context);
        if (emulatorSelfAppNum >= 3) {
            score += 3;
            targetMatch.emulatorSelfAppNum();
        } else if (emulatorSelfAppNum >= 2) {
            score += 2;
            targetMatch.emulatorSelfAppNum();
        } else if (emulatorSelfAppNum >= 1) {
            score += 1;
            targetMatch.emulatorSelfAppNum();
        }

        // Same rule as checkOsAndCpu but without filling pubInfo; the diagonal is reused for the
        // report.
        String cpuInfo = readCpuInfo();
        double screenX = getPhysicsScreenSize(context);
        if (screenX < 7D && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (isSimulatorByCpu(cpuInfo) || cpuAbi.contains("x86"))) {
            score += 3;
            targetMatch.matchCondition2();
        }

        // Fixed 7.1-inch limit; a diagonal from 7.0 to 7.1 inclusive matches neither this rule nor
        // the under-7 rule above.
        if (screenX > 7.1D && BrandChecker.brandNoTab()) {
            score += 3;
            targetMatch.matchCondition1();
        }
        // Brand lists are checked by BrandChecker: a custom brand adds 1 and a blacklisted brand
        // adds 3.
        if (BrandChecker.isCustomBrand()) {
            score += 1;
            targetMatch.isCustomBrands();
        }
        if (BrandChecker.brandInBlackList()) {
            score += 3;
            targetMatch.brandInBlackList();
        }

        // Raw readings are copied into the report; the flag summary and score are added last.
        reportInfo.build_brand = Build.BRAND;
        reportInfo.drmId = drId;
        reportInfo.simOperatorName = operatorName;
        reportInfo.qemu = qemu;
        reportInfo.cpuAbi = cpuAbi;
        reportInfo.build_fingerprint = Build.FINGERPRINT;
        reportInfo.build_manufacturer = Build.MANUFACTURER;
        reportInfo.build_device = Build.DEVICE;
        reportInfo.build_product = Build.PRODUCT;
        reportInfo.build_model = Build.MODEL;
        reportInfo.sensorNum = sensorNumber;
        reportInfo.userAppNum = userAppNumber;
        reportInfo.cpuInfo = cpuInfo;
        reportInfo.emulatorAppNum = emulatorSelfAppNum;
        reportInfo.checkDial = checkDial;
        reportInfo.batteryCapacity = batteryCapacity;
        reportInfo.supportCamera = isSupportCamera;
        reportInfo.supportCameraFlash = supportFlash;
        reportInfo.supportBluetooth = supportBluetooth;

        reportInfo.build_brand = Build.BRAND;
        reportInfo.osVersion = Build.VERSION.SDK_INT;
        reportInfo.physicsScreenSize = screenX;
        reportInfo.targetMatch = targetMatch.build();
        reportInfo.score = score;

        // The report is sent on every call, whether or not the device is judged an emulator.
        ReportHelper.track("checkEmulator", reportInfo.toMap());
        Log.d("checkEmulator", GsonUtils.toJson(reportInfo));
        // Example: empty SIM name (1) + no flash (1) + 12 sensors (1) = 3, which returns true; a
        // device missing only Bluetooth and having 12 sensors scores 2 and returns false.
        return score >= 3;
    }

    /**
     * 根据cpu型号判断是否是模拟器
     *
     * @param info cpu型号
     * @return 是否是模拟器
     */
    public static boolean isSimulatorByCpu(String info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 2149, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // null or "" is treated as not an emulator.
        if (TextUtils.isEmpty(info)) {
            return false;
        } else {
            // Matching is case-sensitive and lowercase, which fits readCpuInfo lowercasing its
            // output; text from elsewhere must be lowercased by the caller.
            return info.contains("intel") || info.contains("amd");
        }
    }

    /**
     * No SIM operator can be read (no SIM, or not ready).
     */
    public static boolean operatorNameIsEmpty(Context context) {
        // Not guarded by PatchProxy; true for any SIM state other than ready, since
        // getSimOperatorName returns "" then.
        return TextUtils.isEmpty(getSimOperatorName(context));
    }

    /**
     * No Widevine device id can be read.
     */
    public static boolean drmIdIsEmpty() {
        // Not guarded by PatchProxy; true whenever getWidevineId caught an exception.
        return TextUtils.isEmpty(getWidevineId());
    }

    public static int getSensorNumber(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2139, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Counts every sensor of every type, so several sensors of one type each add to the total.
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
        return sensorList.size();
    }

    /**
     * 获取 手机或pad尺寸
     *
     * @param context
     * @return
     */
    public static double getPhysicsScreenSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2141, new Class[]{Context.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize gives the full display in pixels, including areas such as system bars that
        // getSize leaves out.
        windowManager.getDefaultDisplay().getRealSize(point);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        // Pixels divided by the physical dots per inch on each axis give inches; the int-by-float
        // division runs in floating point.
        double x = Math.pow(point.x / dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);
        Log.i(TAG, "densityDpi: " + densityDpi + ", x: " + x + ", y: " + y);
        // Diagonal by Pythagoras. Example: 1080 by 2340 pixels at 400 dpi on both axes gives 2.7
        // and 5.85 inches, squares 7.29 and 34.22, diagonal about 6.44.
        return Math.sqrt(x + y);
    }

    public static String getSimOperatorName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2136, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The MCC+MNC code is re-read only when isNewInfoTime reports the window has passed;
        // otherwise the static value from an earlier call is used.
        if (isNewInfoTime()) {
            simOperator = mTelephonyManager.getSimOperator();
        }

        // Any state other than ready only logs a reason and returns "", so callers cannot tell an
        // absent SIM from a locked one.
        int simState = mTelephonyManager.getSimState();
        if (simState != TelephonyManager.SIM_STATE_READY) {
            switch (simState) {
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    Log.i(TAG, "Sim卡状态锁定，需要PUK解锁");
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    Log.i(TAG, "Sim卡状态锁定，需要PIN解锁");
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    Log.i(TAG, "需要网络PIN码解锁");
                    break;
                case TelephonyManager.SIM_STATE_ABSENT:
                    Log.i(TAG, "没有Sim卡");
                    break;
                default:
                    break;
            }
            return "";
        } else {
            Log.i(TAG, "getSimOperator()获取的MCC+MNC为：$" + simOperator);

            // getSimOperator()返回MCC+MNC，中国的MCC为460，按MNC区分运营商
            String opeType;
            // Exact string matching; a ready SIM whose code is null or not in these lists yields
            // "OTHER".
            if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {
                opeType = "中国联通";
            } else if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46004".equals(simOperator) || "46007".equals(simOperator)) {
                opeType = "中国移动";
            } else if ("46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator)) {
                opeType = "中国电信";
            } else if ("46020".equals(simOperator)) {
                opeType = "中国铁通";
            } else {
                opeType = "OTHER";
            }
            Log.i(TAG, "通过getSimOperator()人为判断的运营商名称是: " + opeType);
            return opeType;
        }
    }

    public static int getroSecureProp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2148, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // The property is read through CommandUtil; a null value is treated like a secure build.
        String roSecure = CommandUtil.getSingleInstance().getProperty("ro.secure");
        if (roSecure == null) {
            return 1;
        } else {
            // Only the exact text "0" gives 0; anything else, including "", gives 1.
            return "0".equals(roSecure) ? 0 : 1;
        }
    }

    public static String getWidevineId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2152, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String widevineId = "";
        // Scheme UUID that MediaDrm needs to open the Widevine DRM; the constructor throws when
        // that scheme is not supported, which the catch below absorbs.
        final UUID WIDEVINE_UUID = new UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L);
        MediaDrm wvDrm = null;
        try {
            wvDrm = new MediaDrm(WIDEVINE_UUID);
            // Raw device id bytes are not returned; only their SHA-256 digest is.
            byte[] widevineByteArray = wvDrm.getPropertyByteArray("deviceUniqueId");
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(widevineByteArray);
            // The 32 digest bytes become 64 uppercase hex characters.
            widevineId = bytesToHex(messageDigest.digest());
        } catch (Exception e) {
            // Any exception, from the DRM or from the digest, leaves the result "".
            Log.w(TAG, "getWidevineSN.WIDEVINE is not available", e);
        } finally {
            // close() exists from API 28; older versions use release() to free the DRM object.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (wvDrm != null) {
                    wvDrm.close();
                }
            } else {
                if (wvDrm != null) {
                    wvDrm.release();
                }
            }
        }
        return widevineId;
    }

    public static String readCpuInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2150, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String result = "";
        Process process = null;
        BufferedReader responseReader = null;
        try {
            // Runs cat as a child process; both the reader and the process are released in
            // finally.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine;
            responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                // Lines are appended with no separator between them.
                sb.append(readLine);
            }
            // Lowercased so that isSimulatorByCpu can match lowercase words.
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
        } finally {
            if (responseReader != null) {
                try {
                    responseReader.close();
                } catch (IOException e) {
                }
            }
            // destroy() ends the child process even when reading stopped early on an exception.
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    public static boolean supportCamera(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2143, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean supportCameraFlash(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2144, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static boolean supportBluetooth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2145, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    /**
     * 通过ro.secure属性及su文件判断是否root
     */
    public static boolean isRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2146, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // A ro.secure of "0" alone counts as rooted; otherwise the su file scan decides.
        if (getroSecureProp() == 0) return true;
        return isSUExist();
    }

    public static boolean isSUExist() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2147, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Fixed list of locations checked for an su binary.
        String[] paths = {
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
        };
        for (String path : paths) {
            // Returns at the first path that exists; only existence is checked, not whether the
            // file can run.
            if (new File(path).exists()) return true;
        }
        return false;
    }

    public static boolean isCheckDial(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2135, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        Intent intent = new Intent();
        // The number only builds a valid tel: URI; it is never dialled because the intent is
        // resolved, not started.
        intent.setData(Uri.parse("tel:" + "123456"));
        intent.setAction("android.intent.action.DIAL");
        // null means no installed activity can handle the dial action for this URI.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        } else {
            return true;
        }
    }

    public static double getBatteryCapacity(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2140, new Class[]{Context.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }

        double capacity = 0;
        try {
            // PowerProfile is an internal platform class, so its constructor and
            // getBatteryCapacity are reached by reflection.
            Object mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class)
                    .newInstance(context);
            capacity = (Double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile);
        } catch (Exception e) {
            // Any failure leaves capacity at 0, which isEmulator counts as a low battery.
            e.printStackTrace();
        }
        return capacity;
    }

    public static List<PackageInfo> getPackageInfoList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2138, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<PackageInfo>) proxyResult.result;
        }

        // Returns null on any Exception or Error, so callers must check for null; on success every
        // package name is logged.
        List<PackageInfo> packageInfoList = null;
        try {
            PackageManager manager = context.getPackageManager();
            // GET_PERMISSIONS asks the package manager to include each package's requested
            // permissions.
            packageInfoList = manager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            for (int i = 0; i < packageInfoList.size(); i++) {
                android.util.Log.d(TAG, "getPackageInfoList, packageName: " + packageInfoList.get(i).packageName);
            }
        } catch (Exception e) {
            return null;
        } catch (Error e) {
            return null;
        }
        return packageInfoList;
    }

    public static int getUserAppNum(String command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, null, changeQuickRedirect, true, 2142, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        //show -3 will get the all user app num
        //without -3 will get all user and system app num.
        if (TextUtils.isEmpty(command)) return 0;
        // Counts "package:" markers. Example: "package:a\npackage:b" splits into "", "a\n" and
        // "b", length 3, giving 2; null or "" returns 0 above.
        return command.split("package:").length - 1;
    }

    @Deprecated
    public static int getUserAppNumber() {
        // Runs the pm shell command through CommandUtil; -3 limits the list to third-party
        // packages.
        String userApps = CommandUtil.getSingleInstance().exec("pm list package -3");
        android.util.Log.d(TAG, "userApps: " + userApps);
        return getUserAppNum(userApps);
    }

    /**
     * Hex digits indexed by a 4-bit value from 0 to 15.
     */
    public static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 2153, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Two characters per byte; a null array throws NullPointerException here.
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking maps a negative byte into 0 to 255, so -1 becomes 255 and prints "FF".
            int v = bytes[j] & 0xFF;
            // High nibble first: 0xAB gives index 10 ('A') and then 11 ('B').
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }
}
