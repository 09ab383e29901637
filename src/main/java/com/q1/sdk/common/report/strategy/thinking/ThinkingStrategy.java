/*
 * Wraps the ThinkingData analytics SDK as a report strategy, which subclasses specialise by report
 * target and by whether the device is identified. The three-argument constructor runs init. init
 * checks that the SDK class is present and validates the config. It then subscribes to server time
 * and builds the SDK instance with debug mode, super properties and auto-tracked events, and
 * finally reports its own start-up. After that, report turns each ReportRequest into a tracked
 * event, and the ThinkingFun methods forward user and property calls to the same instance; every
 * one of them returns early with a warning, an empty string or a -1 response while that instance
 * is null.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.TDPresetProperties;
import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.ThinkingConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.report.ReportRepository;
import com.q1.sdk.common.report.bus.ReportBusAction;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.PropertiesUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.report.InitConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 数数上报
 */
public abstract class ThinkingStrategy implements ReportStrategy, ThinkingFun
{
    /**
     * Set to true only after initThinkingSDK returns without throwing. It is checked after the
     * config validation, so repeated init calls on this object stop there.
     */
    public boolean inited;

    /**
     * Stays null until initThinkingSDK assigns it, and every method below checks for null before
     * using it.
     */
    public ThinkingAnalyticsSDK thinkingAnalyticsSDK;

    /**
     * init is private and is only reached from the other constructor, so an object built here
     * keeps a null SDK and all its calls degrade to warnings or empty results.
     */
    public ThinkingStrategy()
    {
    }

    public ThinkingStrategy(Context context, InitConfig config, ThinkingListener listener)
    {
        // Runs during construction, so the abstract methods it reaches (isSetIdentify,
        // getReportTarget) are called before any subclass field initialisers run; overrides must
        // not depend on their own fields.
        init(context, config, listener);
    }

    /**
     * 是否设置identify
     */
    public abstract boolean isSetIdentify();

    /**
     * 获取应用预制公共属性
     */
    private JSONObject getAppProperties()
    {
        // Values are read from the cache repositories at call time and are installed as static
        // super properties once, during init.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("appid", CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
            jsonObject.put("pid", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
            jsonObject.put("area_id", 100);
            jsonObject.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
            jsonObject.put(ThinkingConstants.OLD_UUID, CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
            jsonObject.put("sdk_version", AppUtils.getVersion());
        }
        catch (JSONException e)
        {
            // Keys already put before the failing put stay in the returned object, so the caller
            // may get a partial set rather than none.
            Q1LogUtils.e(Q1LogTagType.REPORT, "getAppProperties err:" + e.toString());
        }
        return jsonObject;
    }

    @Override
    public void trackOther(ThinkingAnalyticsEvent thinkingAnalyticsEvent)
    {
        // Same guard as the methods below: without an initialised SDK the event is dropped after a
        // warning, not queued.
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1LogTagType.THINKING, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }

        thinkingAnalyticsSDK.track(thinkingAnalyticsEvent);
    }

    @Override
    public void setSuperProperties(JSONObject jsonObject)
    {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1LogTagType.THINKING, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }

        thinkingAnalyticsSDK.setSuperProperties(jsonObject);
    }

    @Override
    public void clearSuperProperties()
    {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1LogTagType.THINKING, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }

        thinkingAnalyticsSDK.clearSuperProperties();
    }

    @Override
    public void userAdd(String propertyKey, java.lang.Number value)
    {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1LogTagType.THINKING, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }

        thinkingAnalyticsSDK.user_add(propertyKey, value);
    }

    @Override
    public void userSet(JSONObject properties) {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1LogTagType.THINKING, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }
        thinkingAnalyticsSDK.user_set(properties);
    }

    @Override
    public void userSetOnce(JSONObject properties)
    {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1LogTagType.THINKING, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }

        thinkingAnalyticsSDK.user_setOnce(properties);
    }

    @Override
    public void login(String uniqueId)
    {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1LogTagType.THINKING, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }

        thinkingAnalyticsSDK.login(uniqueId);
    }

    @Override
    public void logout() {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1LogTagType.THINKING, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }

        thinkingAnalyticsSDK.logout();
    }

    @Override
    public String getDistinctId() {
        // Returns an empty string rather than null before init, so callers can concatenate or
        // compare without a null check.
        if (thinkingAnalyticsSDK == null) {
            return "";
        }
        return thinkingAnalyticsSDK.getDistinctId();
    }

    @Override
    public String getPresetProperties() {

        if (thinkingAnalyticsSDK == null) {
            return "";
        }

        TDPresetProperties presetProperties = thinkingAnalyticsSDK.getPresetProperties();
        if (presetProperties == null) {
            return "";
        }

        // Serialised with Gson, so the caller receives the preset properties as one JSON string;
        // an empty string means no SDK or no properties.
        return GsonUtils.toJson(presetProperties);
    }

    @Override
    public StrategyResponse report(ReportRequest request)
    {
        // A failure is returned as a response with code -1 instead of an exception, so the
        // reporter framework can handle this target like any other.
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.d(Q1LogTagType.THINKING, "数数未初始化，eventName: " + request.getAction() + "; " + getReportTarget().name());
            return new StrategyResponse.StrategiesResponseBuilder()
                    .code(-1)
                    .msg("thinkingAnalyticsSDK为空，请检查是否初始化及数数参数")
                    .build();
        }

        String eventName = request.getAction();
        JSONObject properties = getPropertiesJson(request, eventName);
        // Uses the request's creation time rather than the current time, so a request that is
        // tracked late keeps the moment it was created.
        Date time = new Date(request.getCreateTimeMillis());
        thinkingAnalyticsSDK.track(eventName, properties, time);
        return new StrategyResponse.StrategiesResponseBuilder()
                .code(0)
                .build();
    }

    private JSONObject getPropertiesJson(ReportRequest request, String eventName)
    {
        HashMap<String, Object> map = new HashMap<>();
        // Ext entries are merged after params, so a shared key takes the ext value; e.g. params
        // {level:1} and ext {level:2} give level 2.
        map.putAll(request.getParamsMaps());
        map.putAll(request.getReportExtMaps());
        // The merged map is round-tripped through a Gson JSON string to get an org.json object. If
        // parsing fails, the event is still tracked with empty properties.
        String json = GsonUtils.toJson(map);
        JSONObject properties;
        try{
            properties = new JSONObject(json);
        }catch (JSONException e){
            properties = new JSONObject();
            Q1LogUtils.w(Q1LogTagType.THINKING, "report new JSONObject failed, error msg = "+ e.getMessage());
        }

        String instanceFrom = getInstanceFrom();
        Q1LogUtils.d(Q1LogTagType.REPORT, "【" + instanceFrom + "】thinking eventName: " + eventName);
        Q1LogUtils.d(Q1LogTagType.REPORT, "【" + instanceFrom + "】thinking properties: " + properties);
        return properties;
    }

    private void init(Context context, InitConfig config, ThinkingListener listener)
    {
        try
        {
            // Throws ClassNotFoundException when the SDK library is not bundled, which the catch
            // below treats as "not integrated".
            Class.forName("cn.thinkingdata.analytics.ThinkingAnalyticsSDK");

            if(context == null)
            {
                Q1LogUtils.i(Q1LogTagType.THINKING, "[集成数数失败, context == null]");
                return;
            }

            if(config == null)
            {
                Q1LogUtils.i(Q1LogTagType.THINKING, "[集成数数失败, config == null]");
                return;
            }

            if(TextUtils.isEmpty(config.appId))
            {
                Q1LogUtils.i(Q1LogTagType.THINKING, "[集成数数失败, appId == null]");
                return;
            }

            if(TextUtils.isEmpty(config.serverUrl))
            {
                Q1LogUtils.i(Q1LogTagType.THINKING, "[集成数数失败, serverUrl == null]");
                return;
            }

            if(inited)
            {
                Q1LogUtils.i(Q1LogTagType.THINKING, "[集成数数已初始化，不再重复初始化]");
                return;
            }

            // Registered before the SDK exists; calibrateTime is static, so a server time arriving
            // at any point can still be applied.
            observeServerTime();
            // 开启SDK Log
            ThinkingAnalyticsSDK.enableTrackLog(CacheFactory.obtainUseCase(PropertiesUseCase.class).enableTrackLog());
            // inited is set and the start-up report is sent only after the instance is built, so
            // that report can go through this SDK target.
            initThinkingSDK(context, config);
            inited = true;
            reportInitSuc(config);
            if(listener != null)
            {
                listener.onInitSuc();
            }
            Q1LogUtils.i(Q1LogTagType.THINKING, "[数数url]" + config.serverUrl);
            Q1LogUtils.i(Q1LogTagType.THINKING, "[数数初始化成功]" + config.appId);
        }
        catch (Exception e)
        {
            Q1LogUtils.e(Q1LogTagType.THINKING, "[未集成数数]");
            // The developer-facing error fires only when appId or serverUrl is set, i.e.
            // integration was attempted. This catch also covers exceptions from the later steps
            // and the listener callback.
            if(config != null && (!TextUtils.isEmpty(config.appId) || !TextUtils.isEmpty(config.serverUrl)))
            {
                Q1ExceptionManager.getInstance().getExceptionListener()
                        .onGameDevException(GameErrorEnum.THINKING_SDK_CONFIG, "应合规要求，数数SDK需要强制更新到3.0.2版本，修改引用：implementation 'cn.thinkingdata.android:ThinkingAnalyticsSDK:3.0.2'");
            }
        }
    }

    private void initThinkingSDK(Context context, InitConfig config)
    {
        // Builds the SDK configuration from the validated appId and serverUrl.
        TDConfig thinkingdata = TDConfig.getInstance(context, config.appId, config.serverUrl);
        setDebugMode(thinkingdata);
        thinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(thinkingdata);
        // Identify runs right after the instance is created, before super properties and auto
        // tracking are set up.
        if (isSetIdentify())
        {
            thinkingAnalyticsSDK.identify(CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
        }
        setSuperProperties();
        thinkingAnalyticsSDK.enableAutoTrack(getEventTypeList());
        String deviceId = thinkingAnalyticsSDK.getDeviceId();
        Q1LogUtils.d(Q1LogTagType.THINKING, "ThinkingSDK deviceId：" + deviceId);
    }

    private void setDebugMode(TDConfig thinkingdata)
    {
        boolean thinkingDebug = CacheFactory.obtainRepository(ReportRepository.class).isThinkingDebugOpen();
        // Debug mode is chosen when either the report debug switch or the debug environment flag
        // is on; both false gives NORMAL.
        boolean modeSwitch = thinkingDebug || CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment();
        Q1LogUtils.d(Q1LogTagType.REPORT, "setDebugMode -> thinkingDebug : " + thinkingDebug + "; modeSwitch : " + modeSwitch);
        thinkingdata.setMode(modeSwitch ? TDConfig.ModeEnum.DEBUG : TDConfig.ModeEnum.NORMAL);
    }

    private void setSuperProperties()
    {
        JSONObject appProperties = getAppProperties();
        thinkingAnalyticsSDK.setSuperProperties(appProperties);
        // The tracker delegates to getDynamicProperties each time the SDK asks, unlike the static
        // appProperties captured once above.
        thinkingAnalyticsSDK.setDynamicSuperPropertiesTracker(new ThinkingAnalyticsSDK.DynamicSuperPropertiesTracker()
        {
            @Override
            public JSONObject getDynamicSuperProperties()
            {
                return getDynamicProperties();
            }
        });
    }

    /**
     * 获取事件类型，默认只打开：安装、启动、关闭、崩溃
     *
     * @return List<ThinkingAnalyticsSDK.AutoTrackEventType>
     */
    private List<ThinkingAnalyticsSDK.AutoTrackEventType> getEventTypeList()
    {
        // A fresh list is built on each call; only install, start, end and crash events are
        // auto-tracked.
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        return eventTypeList;
    }

    private void reportInitSuc(InitConfig initConfig)
    {
        String appId = initConfig.appId;
        // Keeps only the last six characters of appId, e.g. "abcdef123456" gives "123456". appId
        // must therefore have at least six characters, or substring throws into init's catch after
        // inited is already true.
        String appIdTail = appId.substring(appId.length() - 6);
        String thinkingServerUrlDomain = getDomain(initConfig.serverUrl);
        ReportApi.action("initThinkingData")
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK)
                .params("thinking_appid", appIdTail)
                .params("thinking_server_url", thinkingServerUrlDomain)
                .ext("thinkProgram", getInstanceFrom())
                .track();
    }

    private String getDomain(String url)
    {
        String domain = "";
        if (!TextUtils.isEmpty(url))
        {
            if (url.contains("www."))
            {
                String[] www = url.split("www.");
                domain = www[www.length - 1];
            } else if (url.contains("//"))
            {
                String[] w = url.split("//");
                domain = w[w.length - 1];
            } else if (url.contains(":"))
            {
                String[] w = url.split(":");
                domain = w[w.length - 1];
            } else
            {
                domain = url;
            }
        }
        return domain;
    }

    /**
     * Maps this strategy's target to the label used in log prefixes and in the thinkProgram ext
     * field; any other target gives "".
     */
    private String getInstanceFrom()
    {
        ReportTarget instanceTarget = getReportTarget();
        if(ReportTarget.THINKING_SDK.equals(instanceTarget)){
            return "sdk";
        } else if(ReportTarget.THINKING_GAME.equals(instanceTarget)){
            return "game";
        }
        return "";
    }

    /**
     * A field initialiser, so it is assigned before the constructor body calls init and
     * observeServerTime.
     */
    public final Observer<Long> mServerTimeObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long serverTimeMillis) {
            // Non-positive values are ignored. After the first positive value the observer removes
            // itself, so calibration happens once per registration.
            if (serverTimeMillis > 0) {
                ThinkingAnalyticsSDK.calibrateTime(serverTimeMillis);
                LiveDataBus.get().with(ReportBusAction.SERVER_TIME, Long.class).removeObserver(mServerTimeObserver);
            }
        }
    };

    private void observeServerTime(){
        // observeForever is not tied to a lifecycle, so the observer stays registered until it
        // removes itself after a positive time.
        LiveDataBus.get().with(ReportBusAction.SERVER_TIME, Long.class).observeForever(mServerTimeObserver);
    }

}
