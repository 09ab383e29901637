/*
 * Supplies string values for named device, app, account, game-role, advertising and config
 * parameters. getParam maps each known key to a live lookup through repositories, use cases and
 * helpers, and getParamValueForKey puts a per-instance cache in front of it that reuses non-empty
 * values only for keys listed as not needing a refresh. getHardwareInfo builds a report map by
 * running each name from a report list through that cache. getConfigValueForKey answers from the
 * init config, which is serialized and parsed into sMaps on first use, and only after the config
 * repository reports a successful fetch.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.device.root.RootHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParamsValueForKeyUseCase implements IUseCase {
    /**
     * Last value getParam produced for each key, written and read by getParamValueForKey.
     */
    public HashMap<String, String> paramMaps = new HashMap<String, String>();
    /**
     * Top-level entries of the init config as JSON elements; null until getConfigMap parses
     * successfully, after which getConfigValueForKey keeps reusing it.
     */
    public HashMap<String, JsonElement> sMaps;
    /**
     * Keys whose cached value may be reused; built lazily on the first getParamValueForKey call.
     */
    public List<String> mNoRefreshList;


    /**
     * Keys treated as fixed for the life of the instance, such as app identity, build details and
     * screen metrics; a key not listed here is fetched again on every cached lookup.
     */
    private List<String> getNoRefreshList() {
        List<String> list = new ArrayList<>();
        list.add("appName");
        list.add("appVersion");
        list.add("SDKVersion");
        list.add("userPhoneName");
        list.add("systemName");
        list.add("systemVersion");
        list.add("deviceModel");
        list.add("packageName");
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
     * Fetches fresh on every call with no caching; an unknown key yields an empty string, while a
     * null or empty key yields the literal text "key is null" rather than an empty string.
     */
    public static String getParam(final String key) {
        // Both contexts are read before the key check and handed to the device helpers as they
        // are, so those helpers can receive null when no context has been stored.
        Application application = CacheFactory.obtainRepository(ContextRepository.class)
            .getApplication();
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (TextUtils.isEmpty(key)) {
            return "key is null";
        }

        if (key.equals("appName")) {
            return Q1Utils.getAppName();
        } else if (key.equals("appVersion")) {
            return Q1Utils.getAppVer();
        } else if (key.equals("SDKVersion")) {
            return AppUtils.getVersion();
        } else if (key.equals("userPhoneName") && application != null) {
            // Uses the device's Bluetooth name from secure settings as the phone name.
            return Settings.Secure
                .getString(application.getContentResolver(), "bluetooth_name");
        } else if (key.equals("systemName")) {
            return "Android";
        } else if (key.equals("systemVersion")) {
            return Build.VERSION.RELEASE;
        } else if (key.equals("deviceModel")) {
            return Build.MODEL;
        } else if (key.equals("packageName")) {
            return Q1Utils.getPackName();
        } else if (key.equals("appid")) {
            return Q1Utils.getAppId();
        } else if (key.equals("pid")) {
            return Q1Utils.getPid();
        } else if (key.equals("ip")) {
            return Q1Utils.getIpAddress(true);
        } else if (key.equals("uuid")) {
            return CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid();
        } else if (key.equals("radid")) {
            return CacheFactory.obtainRepository(AdInfoRepository.class).getRadid();
        } else if (key.equals("rsid")) {
            return CacheFactory.obtainRepository(AdInfoRepository.class).getRsid();
        } else if (key.equals("startNum")) {
            // Concatenating with "" turns numeric or boolean results into text, e.g. a start count
            // of 3 becomes "3".
            return CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes() + "";
        } else if (key.equals("environment")) {
            return CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment() + "";
        } else if (key.equals("userid")) {
            return UserData.getInstance().getUserIdOrEmpty();
        } else if (key.equals("actorid")) {
            return GameDataManager.getInstance().getRoleId();
        } else if (key.equals("serverid")) {
            return GameDataManager.getInstance().getServerId() + "";
        } else if (key.equals("actorlevel")) {
            return GameDataManager.getInstance().getRoleLevel() + "";
        } else if (key.equals("actorname")) {
            return GameDataManager.getInstance().getRoleName() + "";
        } else if (key.equals("actorinfo")) {
            // Joins role name and role id with no separator, e.g. name "Ann" and id "42" give
            // "Ann42".
            return GameDataManager.getInstance().getRoleName() + GameDataManager.getInstance()
                .getRoleId();
        } else if (key.equals("token")) {
            return UserData.getInstance().getUserInfo().getSession();
        } else if (key.equals("imei")) {
            return CacheFactory.obtainUseCase(DeviceUseCase.class).getImei();
        } else if (key.equals("oaid")) {
            return CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync();
        } else if (key.equals("android_adid")) {
            // This key, like cpuUsage, appRam and gyroscopeMotion below, always answers with an
            // empty string.
            return "";
        } else if (key.equals("sdkType")) {
            return "main";
        } else if (key.equals("hostType")) {
            return CacheFactory.obtainRepository(ConfigRepository.class).getHostType() + "";
        } else if (key.equals("hostUrl")) {
            return CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
        } else if (key.equals("toutiao_id")) {
            return Q1MetaUtils.toutiaoAppId();
        } else if (key.equals("kuaishou_id")) {
            return Q1MetaUtils.getKuaishouAppId();
        } else if (key.equals("kuaishou_name")) {
            return Q1MetaUtils.getKuaishouAppName();
        } else if (key.equals("gdt_id")) {
            return Q1MetaUtils.getTencentUserActionSetId();
        } else if (key.equals("gdt_secret")) {
            return Q1MetaUtils.getTencentAppSecret();
        } else if (key.equals("baidu_id")) {
            return Q1MetaUtils.getBaiduUserActionSetId() + "";
        } else if (key.equals("baidu_secret")) {
            return Q1MetaUtils.getBaiduAppSecret();
        } else if (key.equals("uc_id")) {
            return Q1MetaUtils.getUcAppId();
        } else if (key.equals("uc_name")) {
            return Q1MetaUtils.getUcAppName();
        } else if (key.equals("installtime")) {
            return String.valueOf(Q1Utils.getPackageFirstInstallTime());
        } else if (key.equals("isSimulator")) {
            return CacheFactory.obtainRepository(DeviceRepository.class).isEmulator() + "";
        } else if (key.equals("cpuArchitecture")) {
            return DeviceHelper.getCpuAbi();
        } else if (key.equals("cpuCore")) {
            return DeviceHelper.getCpuCores();
        } else if (key.equals("cpuUsage")) {
            return "";
        } else if (key.equals("ram")) {
            return DeviceHelper.getRamMemoryTotal(application);
        } else if (key.equals("freeRam")) {
            return DeviceHelper.getRamMemoryAvailable(application);
        } else if (key.equals("appRam")) {
            return "";
        } else if (key.equals("rom")) {
            return DeviceHelper.getRomMemoryTotal(application);
        } else if (key.equals("freeRom")) {
            return DeviceHelper.getRomMemoryAvailable(application);
        } else if (key.equals("screenResolution")) {
            // Screen resolution, density, bar heights and user agent are read from the current
            // activity rather than the application.
            return DeviceHelper.getScreenResolution(activity);
        } else if (key.equals("screenOrientation")) {
            return DeviceHelper.getScreenOrientation(application);
        } else if (key.equals("gyroscopeMotion")) {
            return "";
        } else if (key.equals("batteryLevel")) {
            return DeviceHelper.getProperty(application);
        } else if (key.equals("appUpdateDate")) {
            return DeviceHelper.getPackageLaseInstallTime(application);
        } else if (key.equals("root")) {
            return RootHelper.mobileRoot(application) + "";
        } else if (key.equals("xposedApp")) {
            return DeviceHelper.getXposedApp(application) + "";
        } else if (key.equals("densityDpi")) {
            return DeviceHelper.getDensityDpi(activity);
        } else if (key.equals("statusBarHeight")) {
            return DeviceHelper.getStatusBarHeight(activity);
        } else if (key.equals("navigationBarHeight")) {
            return DeviceHelper.getNavigationBarHeight(activity);
        } else if (key.equals("ua")) {
            return DeviceHelper.getDefaultUserAgent(activity);
        } else if (key.equals("power")) {
            return DeviceHelper.getBatteryCapacity(application);
        } else {
            return "";
        }
    }

    /**
     * Returns the cached value only when it is non-empty and the key is in the no-refresh list;
     * otherwise it calls getParam and overwrites the cache entry. For example "deviceModel" is
     * fetched once and then reused, "ip" is fetched on every call, and a listed key whose value
     * comes back empty, such as "cpuUsage", is also fetched every time.
     */
    public String getParamValueForKey(String key) {
        if (mNoRefreshList == null) {
            mNoRefreshList = getNoRefreshList();
        }
        String value = paramMaps.get(key);
        if (TextUtils.isEmpty(value) || !mNoRefreshList.contains(key)) {
            value = getParam(key);
            paramMaps.put(key, value);
            return value;
        }
        return value;
    }


    /**
     * Builds a report keyed by the names from Q1Utils.getStartReportList, with each value going
     * through the cache of getParamValueForKey.
     */
    public HashMap<String, Object> getHardwareInfo() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        List<String> paramList = Q1Utils.getStartReportList();
        for (String paramKey : paramList) {
            String key = paramKey;
            // The report name "model" is looked up as "userPhoneName", so the map holds the phone
            // name under "model"; every other name serves as both lookup key and map key.
            if (paramKey.equals("model")) {
                key = "userPhoneName";
            }
            paramsMap.put(paramKey, getParamValueForKey(key));
        }
        return paramsMap;
    }

    /**
     * 获取Config变量
     */
    public String getConfigValueForKey(String key) {
        // Any exception here, including getAsString on a value that is not a primitive, is logged
        // and turned into an empty string.
        try {
            boolean isSuc = CacheFactory.obtainRepository(ConfigRepository.class)
                .getConfigSuc();
            // Checked before the key, so a call made before the config fetch succeeds returns this
            // message text instead of an empty string, even for an empty key.
            if (!isSuc) {
                return "获取Value失败，请检查接入流程，需要收到onGetConfigCallback回调后，才能获取Value";
            }
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils
                    .w(Q1LogTagType.CONFIG, "Q1ConfigValueUtils：getConfigValueForKey, key is null.");
                return "";
            }

            // Parsed lazily on first use; if parsing fails sMaps stays null, this call returns an
            // empty string and the next call tries to parse again.
            if (null == sMaps) {
                getConfigMap();
                if (null == sMaps) {
                    Q1LogUtils.w(Q1LogTagType.CONFIG,
                        "Q1ConfigValueUtils：getConfigValueForKey, sMaps is null.");
                    return "";
                }
            }

            if (null == sMaps.get(key)) {
                Q1LogUtils.w(Q1LogTagType.CONFIG,
                    "Q1ConfigValueUtils：getConfigValueForKey, sMaps.getKey is null.");
                return "";
            }

            // getAsString gives the text form of a primitive, e.g. the number 5 becomes "5"; a
            // JSON object throws here and the catch returns an empty string.
            return sMaps.get(key).getAsString();
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.CONFIG, "Q1ConfigValueUtils：getConfigValueForKey exception！");
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Serializes the stored init config entity back to JSON and parses it so each top-level field
     * becomes one entry in sMaps; on failure the exception is logged and sMaps is left unchanged.
     */
    private void getConfigMap() {
        String json = GsonUtils.toJson(
            CacheFactory.obtainRepository(ConfigRepository.class)
                .getInitConfigEntity());
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(
                new TypeToken<HashMap<String, Object>>() {
                }.getType(),
                new JsonDeserializer<HashMap<String, Object>>() {
                    @Override
                    public HashMap<String, Object> deserialize(JsonElement json,
                        Type typeOfT, JsonDeserializationContext context)
                        throws JsonParseException {
                        return deserializeToMap(json);
                    }

                    // Copies each top-level member of a JSON object into the map without
                    // converting it; getAsJsonObject throws if the element is not an object.
                    public HashMap<String, Object> deserializeToMap(JsonElement json) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        JsonObject jsonObject = json.getAsJsonObject();
                        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                        for (Map.Entry<String, JsonElement> entry : entrySet) {
                            map.put(entry.getKey(), entry.getValue());
                        }
                        return map;
                    }
                }).create();
            // The target type is a map of JSON elements, so nested objects and arrays stay as
            // elements and are only converted when getConfigValueForKey reads them.
            sMaps = gson.fromJson(json, new TypeToken<HashMap<String, JsonElement>>() {
            }.getType());
        } catch (Exception e) {
            Q1LogUtils
                .e(Q1LogTagType.CONFIG, "Q1ConfigValueUtils：getConfigMap, sMaps is exception.");
            e.printStackTrace();
        }
    }


    //初始化后上报参数列表
    public List<String> getStartReportList() {
        // Names reported after initialization; getParam has no branch for "screenOffTimeout" or
        // "model", so looking either up directly yields an empty string, while getHardwareInfo
        // resolves "model" through "userPhoneName".
        List<String> list = new ArrayList<>();
        list.add("installtime");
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
}
