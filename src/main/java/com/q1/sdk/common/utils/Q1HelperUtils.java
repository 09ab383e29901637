/*
 * Collects SDK, third-party, environment, permission, device, user and Unity event details into
 * JSON for a debug panel. Each getter builds a list of key/value Q1HelperEntity.Data rows or
 * SdkKeyInfo objects from repositories and use cases obtained through CacheFactory, then passes
 * the result to dataToJson or dataToJsonArray. Those helpers serialize with Gson and re-parse into
 * org.json types, returning null if parsing fails. The only shared state is sEventEntities: a
 * static list that setSDKLogToUnitySDKEvent and setUnitySDKEvent fill newest-first, and that
 * getUnitySDKEventInfo reads.
 */
package com.q1.sdk.common.utils;

import android.os.Handler;
import android.os.Looper;
import com.q1.sdk.pop.UnitySDKEventPopWindowHelper;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.entity.SdkKeyInfo;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.OnlineTimeUseCase;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe： 调试面板工具类
 */
public class Q1HelperUtils {
    
    /**
     * Unity event history shared by every caller of this class. Entries are always inserted at
     * index 0, so index 0 is the most recent, and nothing here removes entries. It is filled only
     * when Q1MetaUtils.isUnitySDK() is true.
     */
    public static List<UnitySDKEventEntity> sEventEntities = new ArrayList<>();
    
    /**
     * Event type stamped on entries built from SDK log text in setSDKLogToUnitySDKEvent; entities
     * passed to setUnitySDKEvent keep whatever type they already carry.
     */
    public static final int UNITY_EVENT_TYPE = 2;
    /**
     * Response code set by the third-party, environment and permission getters. It is the same
     * text as BOOL_ZERO, but it means success, not false.
     */
    public static final String SUCCESS_CODE = "0";
    /**
     * String flags the debug payload uses for booleans: "1" for true, "0" for false, with the
     * exception of Q1_PERMISSION_STATUS described below.
     */
    public static final String BOOL_ONE = "1";
    public static final String BOOL_ZERO = "0";
    
    /**
     * Integer permission states for getSdkPermissionInfo. A denied permission reports 2, not 0.
     */
    public static final int HAS_PERMISSION = 1;
    public static final int NOT_PERMISSION = 2;
    
    /**
     * obj数据实体转json
     *
     * @param obj 数据实体
     * @return
     */
    public static JSONObject dataToJson(Object obj) {
        // Stays null when parsing fails, so callers receive and pass on null rather than an
        // exception.
        JSONObject dataJson = null;
        try {
            // Serializes the object with Gson, then re-parses the text into an org.json object. If
            // the object does not serialize to a JSON object, for example a list, parsing throws
            // and the method returns null.
            dataJson = new JSONObject(GsonUtils.toJson(obj));
        } catch (JSONException e) {
            Q1LogUtils.w(Q1LogTagType.WEBVIEW, "dataToJson() 数据解析转化异常");
            e.printStackTrace();
        }
        return dataJson;
    }

    /**
     * obj数据实体转json数组
     *
     * @param obj 数据实体
     * @return
     */
    public static JSONArray dataToJsonArray(Object obj) {
        JSONArray dataJson = null;
        try {
            // Same round trip as dataToJson, but the Gson output must be a JSON array, for example
            // a List. An empty list gives an empty array.
            dataJson = new JSONArray(GsonUtils.toJson(obj));
        } catch (JSONException e) {
            Q1LogUtils.w(Q1LogTagType.WEBVIEW, "dataToJsonArray() 数据解析转化异常");
            e.printStackTrace();
        }
        return dataJson;
    }
    
    /**
     * 获取SDK本地信息
     *
     * @return
     */
    public static JSONObject getSdkLocalInfo() {
        List<Q1HelperEntity.Data> mDatas = new ArrayList<>();

        mDatas.add(new Q1HelperEntity.Data("Q1_APPID", Q1MetaUtils.appId()));
        // Keys go through StringUtil.desensitizeStr before they reach the panel, while IDs and
        // URLs are passed through as they are.
        mDatas.add(new Q1HelperEntity.Data("Q1_APPKEY", StringUtil.desensitizeStr(Q1MetaUtils.appKey())));
        mDatas.add(new Q1HelperEntity.Data("Q1_PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid()));
        mDatas.add(new Q1HelperEntity.Data("Q1_HOST_PRO_URL", Q1MetaUtils.hostProUrl()));
        // Appending "" turns the environment value into its string form so it fits the
        // string-valued row.
        mDatas.add(new Q1HelperEntity.Data("Q1_ENVIRONMENT", CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment() + ""));
        mDatas.add(new Q1HelperEntity.Data("Q1_RADID", Q1MetaUtils.radid()));
        mDatas.add(new Q1HelperEntity.Data("Q1_RSID", Q1MetaUtils.rsid()));
        mDatas.add(new Q1HelperEntity.Data("Q1_COUPON_KEY", StringUtil.desensitizeStr(Q1MetaUtils.couponKey())));
        mDatas.add(new Q1HelperEntity.Data("Q1_UPLOAD_IMAGE_KEY", StringUtil.desensitizeStr(Q1MetaUtils.uploadImageKey())));
        mDatas.add(new Q1HelperEntity.Data("Q1_VISITOR_UPGRADE", Q1MetaUtils.getVisitorUpgrade() + ""));
        // This flag is inverted compared with its neighbours: permanent refusal gives "0",
        // otherwise "1". For example, isPermanentRefusalPer() returning true reports
        // Q1_PERMISSION_STATUS = "0".
        mDatas.add(new Q1HelperEntity.Data("Q1_PERMISSION_STATUS", Q1MetaUtils.isPermanentRefusalPer() ? BOOL_ZERO : BOOL_ONE));
        mDatas.add(new Q1HelperEntity.Data("Q1_NO_SHOW_PERMISSION", Q1MetaUtils.isNotShowPermission() ? BOOL_ONE : BOOL_ZERO));
        mDatas.add(new Q1HelperEntity.Data("Q1_OPEN_PASTE", Q1MetaUtils.isOpenPaste() ? BOOL_ONE : BOOL_ZERO));
        mDatas.add(new Q1HelperEntity.Data("Q1_SDKTYPE", "Android"));

        // Unlike the other getters, this one starts from the config result entity held by
        // ConfigRepository, so the code and message come from that entity and are not set here.
        Q1HelperEntity entity = CacheFactory.obtainRepository(ConfigRepository.class).getConfigResultEntity();

        // With no stored entity, a new one is used whose code and message are left unset; only the
        // data list is filled.
        if(entity == null){
            entity = new Q1HelperEntity();
        }

        // Replaces any data the entity already holds with the local-info rows built above.
        entity.setData(mDatas);

        return dataToJson(entity);
    }
    
    /**
     * 获取SDK第三方信息
     *
     * @return
     */
    public static JSONObject getSdkThirdInfo() {
        List<Q1HelperEntity.Data> mDatas = new ArrayList<>();
        mDatas.add(new Q1HelperEntity.Data("Q1_THINKING_APPID", StringUtil.desensitizeStr(Q1MetaUtils.thinkingAppId())));
        mDatas.add(new Q1HelperEntity.Data("Q1_THINKING_URL", Q1MetaUtils.thinkingServerUrl()));
        mDatas.add(new Q1HelperEntity.Data("Q1_THINKING_IDENTIFY",  Q1MetaUtils.getThinkingIdentify() + ""));
        mDatas.add(new Q1HelperEntity.Data("Q1_QQ_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getQqAppId())));

        // The app ID is concatenated with "" before masking, so a null value becomes the text
        // "null" instead of a null argument.
        mDatas.add(new Q1HelperEntity.Data("Q1_WEIXIN_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getWxAppId() + "")));
        mDatas.add(new Q1HelperEntity.Data("Q1_WEIXIN_SECRET", StringUtil.desensitizeStr(Q1MetaUtils.getWxSecret())));

        mDatas.add(new Q1HelperEntity.Data("Q1_TOUTIAO_APPID", StringUtil.desensitizeStr(Q1MetaUtils.toutiaoAppId())));
        // Read from in-memory cache instead of metadata. The key is used exactly as written,
        // including its trailing space, so whatever stores this value must use the same key.
        mDatas.add(new Q1HelperEntity.Data("Q1_TOUTIAO_VERSION", Q1CacheUtils.getMemoryData("TOUTIAO_VERSION ", String.class)));

        mDatas.add(new Q1HelperEntity.Data("Q1_KUAISHOU_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getKuaishouAppId())));
        mDatas.add(new Q1HelperEntity.Data("Q1_KUAISHOU_APPNAME", StringUtil.desensitizeStr(Q1MetaUtils.getKuaishouAppName())));

        mDatas.add(new Q1HelperEntity.Data("Q1_BAIDU_SET_ID", StringUtil.desensitizeStr(Q1MetaUtils.getBaiduUserActionSetId() + "")));
        mDatas.add(new Q1HelperEntity.Data("Q1_BAIDU_APP_SECRET", StringUtil.desensitizeStr(Q1MetaUtils.getBaiduAppSecret() + "")));

        mDatas.add(new Q1HelperEntity.Data("Q1_TENCENT_SET_ID", StringUtil.desensitizeStr(Q1MetaUtils.getTencentUserActionSetId() + "")));
        mDatas.add(new Q1HelperEntity.Data("Q1_TENCENT_APP_SECRET", StringUtil.desensitizeStr(Q1MetaUtils.getTencentAppSecret() + "")));

        mDatas.add(new Q1HelperEntity.Data("Q1_UC_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getUcAppId())));
        mDatas.add(new Q1HelperEntity.Data("Q1_UC_APPNAME", StringUtil.desensitizeStr(Q1MetaUtils.getUcAppName())));

        mDatas.add(new Q1HelperEntity.Data("Q1_ZHUOXIN_CHANNELID", StringUtil.desensitizeStr(Q1MetaUtils.getZXChannelLId())));
        mDatas.add(new Q1HelperEntity.Data("Q1_ZHUOXIN_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getZXAppId())));
        
        // Reads the OAID synchronously through DeviceUseCase, so this call returns only once that
        // value is available.
        mDatas.add(new Q1HelperEntity.Data("Q1_OAID", CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync()));

        Q1HelperEntity entity = new Q1HelperEntity();
        entity.setCode(SUCCESS_CODE);
        entity.setMessage("获取成功");
        entity.setData(mDatas);

        return dataToJson(entity);
    }
    
    /**
     * 获取SDK环境信息
     *
     * @return
     */
    public static JSONObject getSdkEnvironmInfo() {
        List<Q1HelperEntity.Data> mDatas = new ArrayList<>();
        // Shares the Q1_ENVIRONMENT row with getSdkLocalInfo, and domain and company come from
        // ConfigUseCase. A fresh entity with SUCCESS_CODE is built on every call.
        mDatas.add(new Q1HelperEntity.Data("Q1_ENVIRONMENT", CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment() + ""));
        mDatas.add(new Q1HelperEntity.Data("Q1_DOMAIN", CacheFactory.obtainUseCase(ConfigUseCase.class).getDomain()));
        mDatas.add(new Q1HelperEntity.Data("Q1_COMPANY", CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()));
        Q1HelperEntity entity = new Q1HelperEntity();
        entity.setCode(SUCCESS_CODE);
        entity.setMessage("获取成功");
        entity.setData(mDatas);

        return dataToJson(entity);
    }
    
    /**
     * 获取SDK权限
     *
     * @return
     */
    public static JSONObject getSdkPermissionInfo() {
        List<Q1HelperEntity.Data> mDatas = new ArrayList<>();
        // The READ and WRITE storage rows both check PERMISSIONS_ARR_SDCARD, so they always report
        // the same value. Each row is 1 when granted and 2 otherwise.
        mDatas.add(new Q1HelperEntity.Data("READ_EXTERNAL_STORAGE",
                CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_SDCARD) ? HAS_PERMISSION : NOT_PERMISSION));
        mDatas.add(new Q1HelperEntity.Data("WRITE_EXTERNAL_STORAGE",
                CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_SDCARD) ? HAS_PERMISSION : NOT_PERMISSION));
        mDatas.add(new Q1HelperEntity.Data("CAMERA",
                CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_CAMERA) ? HAS_PERMISSION : NOT_PERMISSION));
        mDatas.add(new Q1HelperEntity.Data("READ_PHONE_STATE",
                CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE) ? HAS_PERMISSION : NOT_PERMISSION));
        mDatas.add(new Q1HelperEntity.Data("RECORD_AUDIO",
                CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO) ? HAS_PERMISSION : NOT_PERMISSION));

        //修改铃声与勿扰模式的权限
        mDatas.add(new Q1HelperEntity.Data("ACCESS_NOTIFICATION_POLICY",
                CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_NOTIFICATION) ? HAS_PERMISSION : NOT_PERMISSION));

        Q1HelperEntity entity = new Q1HelperEntity();
        entity.setCode(SUCCESS_CODE);
        entity.setMessage("获取成功");
        entity.setData(mDatas);

        return dataToJson(entity);
    }
    
    /**
     * 获取SDK key信息
     *
     * @return
     */
    public static JSONArray getSdkKeyInfo() {
        List<SdkKeyInfo> appinfo = new ArrayList<>();
        // The current Activity comes from ContextRepository and is used directly for the package
        // name. It is also passed to getAppInfo and getDeviceInfo.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();

        // The array order is fixed: app, user, device, config, then developer config. Each
        // SdkKeyInfo fills only its own group of fields.
        appinfo.add(getAppInfo(activity.getPackageName(), activity));
        appinfo.add(getSdkUserInfo());
        appinfo.add(getDeviceInfo(activity));
        appinfo.add(getConfigInfo());
        appinfo.add(getDevConfigINfo());

        return dataToJsonArray(appinfo);
    }

    /**
     * 获取程序信息
     *
     * @param packageName 包名
     * @param context
     * @return
     */
    public static SdkKeyInfo getAppInfo(String packageName, Context context) {
        SdkKeyInfo appInfo = new SdkKeyInfo();
        appInfo.setPackagename(packageName);
        // Name, version name, version code and SDK version come from Q1Utils and AppUtils. The
        // context is used only for the version name.
        appInfo.setBundlename(Q1Utils.getAppName());
        appInfo.setAppversion(Q1Utils.getAppVerName(context));
        appInfo.setAppbuild(Q1Utils.getAppVer());
        appInfo.setSdkversion(AppUtils.getVersion());
        return appInfo;
    }
    
    /**
     * 获取SDK 用户信息
     *
     * @return 用户信息
     */
    public static SdkKeyInfo getSdkUserInfo() {
        SdkKeyInfo appInfo = new SdkKeyInfo();

        // User fields are filled only when a user ID is present and the stored UserInfo is not
        // null. Otherwise the username, user ID and real-name, bind and new-user flags stay unset.
        if (!TextUtils.isEmpty(UserData.getInstance().getUserIdOrEmpty())) {
            UserInfo userInfo = UserData.getInstance().getUserInfo();
            if (userInfo != null) {
                // An 11-digit numeric username is treated as a phone number and shown through
                // StringUtil.getStarMobile. Any other username is shown unchanged.
                boolean isPhone = MatcherUtils.isNumber11(userInfo.getUserName());
                if (isPhone) {
                    appInfo.setUsername(StringUtil.getStarMobile(userInfo.getUserName()));
                } else {
                    appInfo.setUsername(userInfo.getUserName());
                }
                appInfo.setUserid(userInfo.getUserId());
                appInfo.setRealNameStatus(userInfo.getReadNameStatus() + "");
                appInfo.setIsbind(userInfo.isBindMobile() ? BOOL_ONE : BOOL_ZERO);
                appInfo.setIsnewuser(userInfo.isNewUser() ? BOOL_ONE : BOOL_ZERO);
            }
        }
        // The UUID and the role and server fields below are filled whether or not a user is logged
        // in.
        appInfo.setUuid(CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid());


        //游戏数据信息
        appInfo.setRoleid(GameDataManager.getInstance().getRoleId());
        appInfo.setRolename(GameDataManager.getInstance().getRoleName());
        // Numbers are appended to "" to turn them into the string fields SdkKeyInfo uses.
        appInfo.setRolelevel(GameDataManager.getInstance().getRoleLevel() + "");
        appInfo.setServerId(GameDataManager.getInstance().getServerId()+ "");
        return appInfo;
    }
    
    /**
     * 获取SDK 设备信息
     *
     * @return 设备信息
     */
    public static SdkKeyInfo getDeviceInfo(Activity activity) {
        SdkKeyInfo appInfo = new SdkKeyInfo();
        // The start count and the app and game online totals come from repositories and use cases,
        // so they do not need an Activity and are always filled.
        appInfo.setStartNum(CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes() + "");
        appInfo.setApponlinetime(CacheFactory.obtainUseCase(OnlineTimeUseCase.class).getAppOnlineTimeTotal() + "");
        appInfo.setGameonlinetime(CacheFactory.obtainUseCase(OnlineTimeUseCase.class).getGameOnlineTimeTotal() + "");

        appInfo.setInstalltime(StringUtil.timeStampDate(Q1Utils.getPackageFirstInstallTime()));
        appInfo.setIsSimulator(CacheFactory.obtainRepository(DeviceRepository.class).isEmulator() ? BOOL_ONE : BOOL_ZERO);
        appInfo.setCpuCore(DeviceHelper.getCpuCores() + "");
        // CPU usage, gyroscope and network-name fields are always sent as empty strings.
        appInfo.setCpuUsage("");

        appInfo.setGyroscopeMotion("");

        appInfo.setNetconnName("");
        // Produces text of the form brand, tab, model, two tabs, then "Android" followed by the
        // release, for example "Brand\tModel\t\tAndroid12".
        appInfo.setDeviceModel(Q1Utils.getPhoneBrand() + "\t" + Q1Utils.getPhoneModel() + "\t\tAndroid" + Q1Utils.getVersionRelease());
        // When activity is null, every field in this block stays unset, and only the fields filled
        // above appear in the result.
        if (activity != null) {
            // The ram and freeRam fields take their values from DeviceHelper's memory (RAM) calls,
            // using the Application context.
            appInfo.setRam(DeviceHelper.getRamMemoryTotal(activity.getApplication()));
            appInfo.setFreeRam(DeviceHelper.getRamMemoryAvailable(activity.getApplication()));

            appInfo.setScreenResolution(DeviceHelper.getScreenResolution(activity));
            appInfo.setScreenOrientation(DeviceHelper.getScreenOrientation(activity.getApplication()));

            // The battery level field is filled from DeviceHelper.getProperty with the Application
            // context.
            appInfo.setBatteryLevel(DeviceHelper.getProperty(activity.getApplication()));

            appInfo.setAppUpdateDate(DeviceHelper.getPackageLaseInstallTime(activity.getApplication()));

            appInfo.setStatusBarHeight(DeviceHelper.getStatusBarHeight(activity));
            appInfo.setNavigationBarHeight(DeviceHelper.getNavigationBarHeight(activity));
            // The status bar height, navigation bar height and user agent need the Activity itself
            // rather than the Application.
            appInfo.setUa(DeviceHelper.getDefaultUserAgent(activity));
        }

        return appInfo;
    }
    
    /**
     * 获取SDK 配置信息
     *
     * @return 配置信息
     */
    public static SdkKeyInfo getConfigInfo() {
        SdkKeyInfo appInfo = new SdkKeyInfo();
        ConfigEntity configEntity = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();

        // Without an init config entity, an empty SdkKeyInfo is returned and no exception is
        // raised.
        if (configEntity != null) {
            appInfo.setName(configEntity.getName());
            appInfo.setId(configEntity.getId());
            appInfo.setStartTime(configEntity.getStartTime());
            appInfo.setEndTime(configEntity.getEndTime());
            appInfo.setUpdateTime(configEntity.getUpdateTime());
        }
        return appInfo;
    }
    
    /**
     * 获取SDK 开发者配置信息
     *
     * @return 开发者配置信息
     */
    public static SdkKeyInfo getDevConfigINfo() {
        SdkKeyInfo appInfo = new SdkKeyInfo();
        DevelopConfigUseCase configUseCase = CacheFactory.obtainUseCase(DevelopConfigUseCase.class);
        // Boolean developer switches become "1" or "0". The two helper paths are copied unchanged
        // from DevelopConfigUseCase.
        appInfo.setIsOpenCustomKeyboard(configUseCase.isOpenCustomKeyboard() ? BOOL_ONE : BOOL_ZERO);
        appInfo.setIsOpenServiceFeedback(configUseCase.isOpenServiceFeedback() ? BOOL_ONE : BOOL_ZERO);
        appInfo.setQ1helperSdkConfigPath(configUseCase.getQ1helperSdkConfigPath());
        appInfo.setQ1helperAccessPath(configUseCase.getQ1helperAccessPath());

        return appInfo;
    }
    
    /**
     * 获取Unity SDK Event信息
     *
     * @return Unity SDK Event信息 JSONArray
     */
    public static JSONArray getUnitySDKEventInfo() {
        // Serializes the whole shared list, newest event first. An empty list gives an empty
        // array.
        return dataToJsonArray(sEventEntities);
    }
    
    /**
     * 设置Unity SDK Event Sdk Log日志信息
     */
    public static void setSDKLogToUnitySDKEvent(String log) {
        // Outside the Unity SDK this method returns without recording anything.
        if (Q1MetaUtils.isUnitySDK()) {
            UnitySDKEventEntity eventEntity = new UnitySDKEventEntity();
            eventEntity.setEventType(UNITY_EVENT_TYPE);
            // Log entries have no event or callback, so both IDs are fixed at -1.
            eventEntity.setEventId(-1);
            eventEntity.setCallbackId(-1L);
            // Milliseconds are divided down to whole seconds before formatting. For example, 5,999
            // ms becomes 5 s, because integer division drops the remainder.
            eventEntity.setDateString(TimeUtils.conversionTime(System.currentTimeMillis() / 1000));
            eventEntity.setResultMessage(log);
            // Class name and data string are empty strings rather than null.
            eventEntity.setDataClassName("");
            eventEntity.setDataString("");

            // Inserting at index 0 keeps the newest entry first, matching what
            // getUnitySDKEventInfo returns.
            sEventEntities.add(0, eventEntity);
        }
    }
    
    /**
     * 设置Unity SDK Event信息
     */
    public static void setUnitySDKEvent(UnitySDKEventEntity entity) {
        if (Q1MetaUtils.isUnitySDK()) {
            // The caller's entity is stored as given, without copying, and only when running as
            // the Unity SDK.
            sEventEntities.add(0, entity);
            new Handler(Looper.getMainLooper()).post(() -> UnitySDKEventPopWindowHelper.getInstance().showPopWindow());
        }
    }
}
