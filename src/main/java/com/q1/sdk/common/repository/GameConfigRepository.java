/*
 * Keeps SDK-wide settings in the memory cache of Q1CacheUtils under keys that start with KEY_PRE.
 * Pid and environment come from the stored SdkConfigInner only after setSdkInit(true); before that
 * they fall back to the manifest meta-data read through Q1MetaUtils. setSdkConfig stores the
 * config and then registers its callback, and that step reads the config back, so the config has
 * to be stored first. Missing or empty inputs are reported to the Q1ExceptionManager listener
 * instead of being thrown; the one exception is a null config passed to setSdkConfig.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.SdkConfigInner;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;

public class GameConfigRepository extends AbsRepository {

    public static final String TAG = "GameConfigRepository.";
    public static final String KEY_PRE = "GameConfigRepository_";

    /**
     * 内存缓存使用的key
     */
    public static final String M_KEY_SDK_INIT = KEY_PRE + "SdkInit";
    public static final String M_KEY_SDK_CONFIG_INNER = KEY_PRE + "SdkConfigInner";
    public static final String M_KEY_APP_ID = KEY_PRE + "AppId";

    /**
     * Q1SDK 是否已经初始化，未设置时为false
     */
    public boolean isSdkInit() {
        Boolean isSdkInit = Q1CacheUtils.getMemoryData(M_KEY_SDK_INIT, Boolean.class);
        // A missing entry comes back as null and counts as not initialised, so the Boolean is
        // never unboxed from null.
        return isSdkInit != null && isSdkInit;
    }

    /**
     * Q1SDK 设置初始化状态
     *
     * @param isInit true:初始化成功
     */
    public void setSdkInit(boolean isInit) {
        Q1CacheUtils.setMemoryData(M_KEY_SDK_INIT, isInit);
    }

    /**
     * 获取游戏pid，未初始化或未配置时取meta-data中的值
     */
    public String getPid() {
        if (!isSdkInit()) {
            return getMetaPid();
        }

        // A pid of -1 means the config has no pid and falls through to the meta-data value; for
        // example pid 1001 returns "1001".
        int pid = getSdkConfig().getPid();
        if (pid != -1) {
            return String.valueOf(pid);
        }

        return getMetaPid();
    }

    /**
     * 设置Q1SDK 初始化配置信息
     */
    public void setSdkConfig(SdkConfigInner sdkConfig) {
        if (sdkConfig == null) {
            throw new IllegalArgumentException("【初始化失败】配置参数SdkConfig不能为空");
        }
        // The config is stored before addQ1Callback runs, because that method calls getSdkConfig,
        // which would otherwise report an error and return an empty config that is not cached.
        Q1CacheUtils.setMemoryData(M_KEY_SDK_CONFIG_INNER, sdkConfig);

        addQ1Callback(sdkConfig.getCallback());
    }

    /**
     * 获取Q1SDK 初始化配置信息
     */
    public SdkConfigInner getSdkConfig() {
        SdkConfigInner sdkConfigInner = Q1CacheUtils.getMemoryData(M_KEY_SDK_CONFIG_INNER,
                SdkConfigInner.class);
        // When nothing is stored, the error is reported and a new empty config is returned without
        // caching it, so changes made to it are lost unless it is passed to setSdkConfig.
        if (sdkConfigInner == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(
                    GameErrorEnum.SET_INIT_PARAM_ERROR, "请求先调用Q1SDK初始化方法，并且SdkConfig不能为空");
            sdkConfigInner = new SdkConfigInner();
        }
        return sdkConfigInner;
    }

    /**
     * 修改Q1SDK环境
     */
    public void setEnvironment(int environment) {
        // 发送livedata环境变更消息
        LiveDataBus.get().with(BusForeverConstant.Config.enviroment, Integer.class)
                .postValue(environment);

        // Reading, changing and storing the config again keeps its other fields. If no config was
        // stored, the empty one from getSdkConfig becomes the stored config, and setSdkConfig then
        // re-registers its callback, which reports an error when that callback is null.
        SdkConfigInner config = getSdkConfig();
        config.setEnvironment(environment);
        setSdkConfig(config);
    }

    /**
     * 获取meta-data中环境变量，未配置时返回0
     */
    private int getMetaEnvironment() {
        int environment = Q1MetaUtils.getEnvironment();
        // A meta-data value of -1 is mapped to 0 here.
        if (environment != -1) {
            return environment;
        }

        return 0;
    }

    /**
     * 获取sdk当前环境
     */
    public int getEnvironment() {

        if (!isSdkInit()) {
            return getMetaEnvironment();
        }

        // After init the config value is used as it is, with no meta-data fallback, unlike getPid.
        return getSdkConfig().getEnvironment();
    }

    /**
     * 获取app_id，优先取内存缓存，否则取meta-data中的值并缓存
     */
    public String getAppId() {
        String appId = Q1CacheUtils.getMemoryData(M_KEY_APP_ID, String.class);
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }

        // The meta-data value is cached even when it is empty, so an empty id is looked up and
        // reported again on every call.
        appId = getMetaAppId();
        Q1CacheUtils.setMemoryData(M_KEY_APP_ID, appId);

        return appId;
    }

    private String getMetaPid() {
        String pid = Q1MetaUtils.getPid();
        if (TextUtils.isEmpty(pid)) {
            // This only reports the problem; the empty or null pid is still returned to the
            // caller.
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.PID_ERROR, "sdk接入参数pid为空");
        }
        return pid;
    }

    private String getMetaAppId() {
        String appId = Q1MetaUtils.appId();
        if (TextUtils.isEmpty(appId)) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.PID_ERROR, "sdk接入参数appId为空");
        }

        return appId;
    }

    /**
     * 注册Q1Callback监听
     */
    public void addQ1Callback(Q1Callback callback) {
        if (callback == null) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.Q1_CALLBACK_ERROR, "注册Q1Callback为空，请检查");
            return;
        }
        // The callback is set on the cached config, or on a new uncached config if none is stored,
        // and then handed to CallbackManager.
        getSdkConfig().setCallback(callback);

        CallbackManager.getInstance().registerCallback(callback);
    }

    /**
     * 获取Q1SDK回调接口
     */
    public Q1Callback getQ1Callback() {
        SdkConfigInner sdkConfigInner = getSdkConfig();
        return sdkConfigInner.getCallback();
    }

    /**
     * 当前是否是debug环境（环境值为4）
     */
    public boolean isDebugEnvironment() {
        return getEnvironment() == 4;
    }

}
