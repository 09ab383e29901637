/*
 * Resolves report property values by name and assembles them into the JSON objects and maps sent
 * with reports. Each name is sorted into one of three sets. Changeless values are computed once
 * through a registered supplier and then cached in ReportDataManager. Real-time values are
 * recomputed on each call and fall back to the stored copy. External values are only read from
 * ReportDataManager, where other code must put them. The builder methods combine fixed fields with
 * the names listed in the global config's reportParams, and each name is resolved through
 * getParam.
 */
package com.q1.sdk.apm.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.q1.sdk.apm.base.Q1Function0;
import com.q1.sdk.apm.base.Q1Function1;
import com.q1.sdk.apm.base.Q1InitProvider;
import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.utils.BatteryUtils;
import com.q1.sdk.apm.utils.DeviceHelper;
import com.q1.sdk.apm.utils.DeviceUtils;
import com.q1.sdk.apm.utils.PhoneUtils;
import com.q1.sdk.apm.utils.ScreenUtils;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.TimeUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据格式
 */
public class Properties {

    public static final String EnvirmentDebug = "1";
    public static final String EnvirmentRelease = "2";

    /**
     * Return codes of getPropertyType; getParam switches on them to choose how a value is looked
     * up.
     */
    public static final int PropertyTypeChangeless = 1;
    public static final int PropertyTypeRealTime = 2;
    public static final int PropertyTypeExternal = 3;

    /**
     * Each constant's value is the key used both for lookup in ReportDataManager and in the
     * supplier maps below.
     */
    public final static String environment = "environment";
    public final static String ver = "ver";
    public final static String manufacturer = "manufacturer";
    public final static String mod = "mod";
    public final static String oaid = "oaid";
    public final static String androidId = "androidId";
    public final static String imei = "imei";
    public final static String mac = "mac";
    public final static String isOverSea = "isOverSea";
    public final static String isSimulator = "isSimulator";
    public final static String isJailbreak = "isJailbreak";

    public final static String userId = "userId";
    public final static String userName = "userName";
    public final static String token = "token";
    public final static String useractiveTime = "useractiveTime";
    public final static String userregisterTime = "userregisterTime";

    public final static String actorId = "actorId";
    public final static String actorLevel = "actorLevel";
    public final static String actorName = "actorName";
    public final static String roleId = "roleId";
    public final static String serverId = "serverId";
    public final static String severName = "severName";
    public final static String vipLevel = "vipLevel";

    public final static String disk = "disk";
    public final static String ram = "ram";

    public final static String fps = "fps";
    public final static String cpu = "cpu";

    public final static String battery = "battery";
    public final static String power = "power";

    public final static String screenInfo = "screenInfo";
    public final static String screenOrientation = "screenOrientation";

    public final static String statusbarHeight = "statusbarHeight";

    // gyroscopeMotion 陀螺仪
    public final static String gyroscopeMotion = "gyroscopeMotion";
    public final static String zoneOffset = "zoneOffset";
    public final static String systemLanguage = "systemLanguage";

    public final static String cpuCore = "cpuCore";
    public final static String cpuArch = "cpuArch";

    public final static String carrier = "carrier";

    public final static String pid = "pid";
    public final static String appid = "appid";

    public final static String idfa = "idfa";
    public final static String os = "os";
    public final static String devicemodel = "devicemodel";
    public final static String devicename = "devicename";
    public final static String sdkVer = "sdkVer";
    public final static String q1sdkVer = "q1sdkVer";
    public final static String appVer = "appVer";
    public final static String envirment = "envirment";

    public final static String startNum = "startNum";
    /**
     * The constant name is lowercase but its value is the capitalised key StartTime, the same
     * string the builders emit as a field name.
     */
    public final static String startTime = "StartTime";
    public final static String updateTime = "updateTime";
    public final static String installTime = "installTime";
    public final static String useragent = "useragent";
    public final static String domain = "domain";
    public final static String innerReportUrl = "innerReportUrl";
    public final static String uuid = "uuid";

    public final static String startReason = "startReason";
    public final static String root = "root";
    public final static String xposed = "xposed";

    /**
     * These values are uppercase, so they are the same strings as the RADID and RSID field names
     * used by the builders and by getSignProperties.
     */
    public final static String radid = "RADID";
    public final static String rsid = "RSID";

    /**
     * 今日头条
     */
    public final static String toutiao_id = "toutiao_id";

    /**
     * 快手
     */
    public final static String kuaishou_id = "kuaishou_id";

    public final static String kuaishou_name = "kuaishou_name";

    /**
     * 广点通
     */
    public final static String gdt_id = "gdt_id";
    public final static String gdt_secret = "gdt_secret";

    /**
     * 百度
     */
    public final static String baidu_id = "baidu_id";
    public final static String baidu_secret = "baidu_secret";

    public final static String uc_id = "uc_id";
    public final static String uc_name = "uc_name";

    /**
     * Classification sets read by getPropertyType; a name found in none of them, such as mod, is
     * handled as real-time.
     */
    private static HashSet<String> ChangelessProperties = new HashSet<>();
    private static HashSet<String> RealTimeProperties = new HashSet<>();
    private static HashSet<String> ExternalProperties = new HashSet<>();

    static {
        // Names here are resolved once and then cached; a cached empty string counts as absent and
        // is recomputed.
        ChangelessProperties.add(os);
        ChangelessProperties.add(ver);
        ChangelessProperties.add(manufacturer);
        ChangelessProperties.add(oaid);
        ChangelessProperties.add(androidId);
        ChangelessProperties.add(imei);
        ChangelessProperties.add(mac);
        ChangelessProperties.add(isSimulator);
        ChangelessProperties.add(devicename);
        ChangelessProperties.add(devicemodel);
        ChangelessProperties.add(screenInfo);
        ChangelessProperties.add(cpuCore);
        ChangelessProperties.add(cpuArch);
        ChangelessProperties.add(statusbarHeight);
        ChangelessProperties.add(sdkVer);
        ChangelessProperties.add(q1sdkVer);
        ChangelessProperties.add(appVer);
        ChangelessProperties.add(environment);
        ChangelessProperties.add(installTime);
        ChangelessProperties.add(useragent);
        ChangelessProperties.add(startReason);
        ChangelessProperties.add(startNum);
        ChangelessProperties.add(pid);
        ChangelessProperties.add(radid);
        ChangelessProperties.add(rsid);
        ChangelessProperties.add(appid);
        ChangelessProperties.add(uuid);

        // Names here are recomputed on every getParam call, with the stored copy used only when
        // the supplier yields null.
        RealTimeProperties.add(root);
        RealTimeProperties.add(xposed);
        RealTimeProperties.add(ram);
        RealTimeProperties.add(disk);
        RealTimeProperties.add(fps);
        RealTimeProperties.add(cpu);
        RealTimeProperties.add(screenOrientation);
        RealTimeProperties.add(gyroscopeMotion);
        RealTimeProperties.add(battery);
        RealTimeProperties.add(power);
        RealTimeProperties.add(updateTime);
        RealTimeProperties.add(systemLanguage);
        RealTimeProperties.add(zoneOffset);
        RealTimeProperties.add(carrier);
        RealTimeProperties.add(startTime);

        // Names here have no supplier lookup at all; getParam returns only what ReportDataManager
        // holds for them.
        ExternalProperties.add(userId);
        ExternalProperties.add(userName);
        ExternalProperties.add(token);
        ExternalProperties.add(useractiveTime);
        ExternalProperties.add(userregisterTime);
        ExternalProperties.add(actorId);
        ExternalProperties.add(actorLevel);
        ExternalProperties.add(actorName);
        ExternalProperties.add(serverId);
        ExternalProperties.add(severName);
        ExternalProperties.add(vipLevel);
        ExternalProperties.add(toutiao_id);
        ExternalProperties.add(kuaishou_id);
        ExternalProperties.add(kuaishou_name);
        ExternalProperties.add(gdt_id);
        ExternalProperties.add(gdt_secret);
        ExternalProperties.add(baidu_id);
        ExternalProperties.add(baidu_secret);
        ExternalProperties.add(uc_id);
        ExternalProperties.add(uc_name);
        ExternalProperties.add(isOverSea);


        // Seeds fixed values at class load. sdkVer, os, manufacturer and ver are changeless and
        // have no supplier, so getParam returns these stored values. mod is in no set, so it is
        // treated as real-time, finds no supplier and falls back to this stored model string.
        ReportDataManager.getInstance().putBaseData(sdkVer, "1.0.13");
        ReportDataManager.getInstance().putBaseData(os, "Android");
        ReportDataManager.getInstance().putBaseData(manufacturer, Build.BRAND);
        ReportDataManager.getInstance().putBaseData(mod, Build.MODEL);
        ReportDataManager.getInstance().putBaseData(ver, Build.VERSION.RELEASE);
        ReportDataManager.getInstance().putBaseData(useragent, System.getProperty("http.agent"));
    }

    /**
     * Suppliers keyed by property name: Functions0 takes no argument, and Functions1 receives
     * Q1InitProvider.context. Both maps are public static, so entries can be added or replaced at
     * runtime.
     */
    public static HashMap<String, Q1Function0<Object>> Functions0 = new HashMap<>();
    public static HashMap<String, Q1Function1<Context, Object>> Functions1 = new HashMap<>();

    static {
        Functions0.put(root, DeviceUtils::isDeviceRooted);
        Functions0.put(androidId, DeviceUtils::getAndroidID);
        Functions0.put(imei, PhoneUtils::getIMEI);
        Functions0.put(isSimulator, DeviceUtils::isEmulator);
        Functions0.put(devicemodel, DeviceUtils::getModel);
        Functions0.put(screenInfo, ScreenUtils::getScreenInfo);
        Functions0.put(cpuCore, DeviceHelper::getCpuCores);
        Functions0.put(cpuArch, DeviceHelper::getCpuAbi);
        Functions0.put(battery, BatteryUtils::restBattery);
        Functions0.put(statusbarHeight, DeviceUtils::getStatusBarHeight);
        // The default locale is read on each call, so later changes to it are seen.
        Functions0.put(systemLanguage, () -> Locale.getDefault().getLanguage());
        Functions0.put(zoneOffset, TimeUtils::getRawOffset);
        Functions0.put(carrier, PhoneUtils::getSimOperatorByMnc);
        Functions0.put(pid, MetaUtils::pid);
        Functions0.put(appid, MetaUtils::appId);
        // startTime is real-time, so each getParam(startTime) returns a fresh timestamp rather
        // than one fixed value.
        Functions0.put(startTime, TimeUtils::getNowTimeStamp);

        Functions1.put(ram, DeviceHelper::getRomMemoryInfo);
        Functions1.put(power, DeviceHelper::getBatteryCapacity);
        // installTime is changeless, so its first non-empty result is cached; updateTime is
        // real-time and is read again on each call.
        Functions1.put(installTime, DeviceHelper::getPackageFirstInstallTime);
        Functions1.put(updateTime, DeviceHelper::getPackageLaseInstallTime);
    }

    /**
     * Both public-property getters delegate to the Q1 SDK variant, not the APM variant.
     */
    public static JSONObject getJsonPublicProperties() {
        return getJsonPubProsForQ1SdkReport();
    }

    public static Map<String, Object> getPublicProperties() {
        return getPubProsForQ1SdkReport();
    }

    /**
     * 获取sign计算属性
     */
    public static HashMap<String, Object> getSignProperties() {
        // Only RADID, RSID and StartTime are in a classification set. The rest, such as PID, are
        // treated as real-time and match no supplier, because the suppliers use lowercase keys
        // like pid. They resolve to whatever ReportDataManager holds under the uppercase name.
        // RADID and RSID are changeless with no supplier, so they give an empty string when
        // nothing is stored.
        String[] params = {"PID", "APPID", "OS", "MOD", "VER", "MAC", "UUID", "RADID", "RSID", "StartTime"};
        return getProperties(params);
    }

    /**
     * 获取JsonObject格式数据
     */
    public static JSONObject getJsonPubProsForApmReport() {
        // Fixed fields are put first and names from reportParams afterwards. A listed name equal
        // to a fixed key, for example APPID, therefore overwrites the fixed value with getParam of
        // that name.
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null. External names with
            // nothing stored are therefore left out here, while the Map variant keeps them as null
            // entries.
            jsonObject.put("APPID", getParam(appid));
            jsonObject.put("OS", "Android");
            jsonObject.put("MOD", getParam(mod));
            jsonObject.put("VER", Build.VERSION.RELEASE);
            jsonObject.put("RADID", getParam(radid));
            jsonObject.put("RSID", getParam(rsid));
            jsonObject.put("PID", getParam(pid));
            jsonObject.put("StartTime", getParam(startTime));
            // MAC is always sent empty and Location as 0,0, whatever the mac property holds.
            jsonObject.put("MAC", "");
            jsonObject.put("Location", "0,0");
            jsonObject.put("ActorID", getParam(actorId));
            jsonObject.put("UUID", getParam(uuid));
            jsonObject.put("apm_version", getParam(sdkVer));
            jsonObject.put("eventTime", TimeSync.currentTimeMillis());
            jsonObject.put("eventTimeFormat", TimeUtils.getDate2(TimeSync.currentTimeMillis()));

            List<String> reportParams = GlobalConfig.getConfigBean().reportParams;
            // Without a configured list, only the fixed fields are returned.
            if (reportParams == null) {
                return jsonObject;
            }

            for (int t = 0; t < reportParams.size(); t++) {
                String k = reportParams.get(t);
                jsonObject.put(k, getParam(k));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObject;
    }

    /**
     * 获取Map格式
     */
    public static Map<String, Object> getPubProsForApmReport() {
        // Same fields as getJsonPubProsForApmReport but in a HashMap, which keeps null values
        // instead of dropping the key.
        Map<String, Object> properties = new HashMap<>();
        properties.put("APPID", getParam(appid));
        properties.put("OS", "Android");
        properties.put("MOD", getParam(mod));
        properties.put("VER", Build.VERSION.RELEASE);
        properties.put("RADID", getParam(radid));
        properties.put("RSID", getParam(rsid));
        properties.put("PID", getParam(pid));
        properties.put("StartTime", getParam(startTime));
        properties.put("MAC", "");
        properties.put("Location", "0,0");
        properties.put("ActorID", getParam(actorId));
        properties.put("apm_version", getParam(sdkVer));
        properties.put("eventTime", TimeSync.currentTimeMillis());
        properties.put("eventTimeFormat", TimeUtils.getDate2(TimeSync.currentTimeMillis()));

        properties.put("UUID", getParam(uuid));

        List<String> reportParams = GlobalConfig.getConfigBean().reportParams;
        if (reportParams == null) {
            return properties;
        }

        for (int t = 0; t < reportParams.size(); t++) {
            String k = reportParams.get(t);
            properties.put(k, getParam(k));
        }
        return properties;
    }


    /**
     * 获取JsonObject格式数据
     */
    public static JSONObject getJsonPubProsForQ1SdkReport() {
        // Only apm_version and the formatted event time are fixed; every other field comes from
        // reportParams.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apm_version", getParam(sdkVer));
            jsonObject.put("eventTimeFormat", TimeUtils.getDate2(TimeSync.currentTimeMillis()));

            List<String> reportParams = GlobalConfig.getConfigBean().reportParams;
            if (reportParams == null) {
                return jsonObject;
            }

            for (int t = 0; t < reportParams.size(); t++) {
                String k = reportParams.get(t);
                jsonObject.put(k, getParam(k));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获取Map格式
     */
    public static Map<String, Object> getPubProsForQ1SdkReport() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("apm_version", getParam(sdkVer));
        // This map uses the key event_time_format, where the JSON variant uses eventTimeFormat.
        properties.put("event_time_format", TimeUtils.getDate2(TimeSync.currentTimeMillis()));

        List<String> reportParams = GlobalConfig.getConfigBean().reportParams;
        if (reportParams == null) {
            return properties;
        }

        for (int t = 0; t < reportParams.size(); t++) {
            String k = reportParams.get(t);
            properties.put(k, getParam(k));
        }
        return properties;
    }


    /**
     * 获取多个参数值
     */
    public static HashMap<String, Object> getProperties(String[] params) {
        // Keys keep the caller's spelling, and each goes through getParam, so null results are
        // stored as null values.
        HashMap<String, Object> properties = new HashMap<>();
        int len = params.length;
        for (int i = 0; i < len; i++) {
            String k = params[i];
            properties.put(k, getParam(k));
        }
        return properties;
    }

    /**
     * 获取多个参数值
     */
    public static HashMap<String, Object> getProperties(HashSet<String> property) {
        HashMap<String, Object> properties = new HashMap<>();
        for (String k : property) {
            properties.put(k, getParam(k));
        }
        return properties;
    }

    /**
     * 获取多个参数值
     */
    public static ConcurrentHashMap<String, Object> getProperties(List<String> property) {
        // ConcurrentHashMap rejects null values, so names that resolve to null are left out.
        // External keys not yet stored, and unlisted keys with nothing stored, resolve to null.
        ConcurrentHashMap<String, Object> properties = new ConcurrentHashMap<>();
        for (String k : property) {
            Object v = getParam(k);
            if (v != null) {
                properties.put(k, v);
            }
        }
        return properties;
    }


    /**
     * 获取属性类型
     */
    private static int getPropertyType(String property) {

        // Checked in this order, so a name placed in more than one set takes the first match;
        // unknown names default to real-time.
        if (ChangelessProperties.contains(property)) {
            return PropertyTypeChangeless;
        } else if (RealTimeProperties.contains(property)) {
            return PropertyTypeRealTime;
        } else if (ExternalProperties.contains(property)) {
            return PropertyTypeExternal;
        } else {
            return PropertyTypeRealTime;
        }

    }


    /**
     * 获取单个参数值
     */
    public static Object getParam(String key) {
        Object result = null;
        int pt = getPropertyType(key);
        switch (pt) {
            // Example: the first getParam(androidId) finds nothing stored, calls the supplier,
            // caches a non-empty ID and returns it. Later calls return the cached value without
            // calling the supplier.
            case PropertyTypeChangeless:
                result = ReportDataManager.getInstance().getData(key);
                if (result != null) {
                    // A stored empty string counts as missing, so an empty earlier read can be
                    // retried.
                    if (result instanceof String && TextUtils.isEmpty((String) result)) {
                        //继续执行
                    } else {
                        return result;
                    }
                }
                result = getParamInternal(key);
                if (result != null) {
                    // An empty computed value is returned but not cached, so the next call tries
                    // the supplier again; a null result also becomes an empty string.
                    if (result instanceof String && TextUtils.isEmpty((String) result)) {
                        return "";
                    }
                    ReportDataManager.getInstance().putBaseData(key, result);
                    return result;
                } else {
                    return "";
                }
            // A fresh supplier value wins. The stored copy is only a fallback and is not updated
            // here.
            case PropertyTypeRealTime:
                result = getParamInternal(key);
                if (result != null) {
                    return result;
                }
                return ReportDataManager.getInstance().getData(key);
            // No supplier is consulted for external names, even if one is registered under the
            // same key.
            case PropertyTypeExternal:
                return ReportDataManager.getInstance().getData(key);
            default:
                break;
        }

        return "";
    }


    /**
     * 通过注册的回调函数获取数据
     */
    private static Object getParamInternal(String key) {
        // Read on every call, so Functions1 suppliers receive whatever context is held at that
        // moment.
        Context context = Q1InitProvider.context;

        // An empty key yields null, which getParam treats as no computed value.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String field = key;
        Object param = null;

        // A name registered in both maps uses only its Functions0 supplier.
        if (Functions0.containsKey(field)) {
            Q1Function0<?> q1Function0 = Functions0.get(field);
            param = q1Function0.apply();
        } else if (Functions1.containsKey(field)) {
            Q1Function1<Context, ?> q1Function1 = Functions1.get(field);
            param = q1Function1.apply(context);
        }

        if (param == null) {
            return null;
        }
        return param;
    }

}
