/*
 * Checks the configuration before privacy agreement and starts the SDK config fetch, then records
 * and spreads the result when the fetch ends. onRunning calls checkConfigValid, which throws if
 * SdkConfig or the app id is missing, marks the SDK as initialized, applies any manifest
 * environment override and hands this object to ConfigHelper as listener. onGetConfigFinish is
 * that listener's callback: it stores success, notifies the init observer, reports the elapsed
 * time and tells plugin callbacks.
 */
package com.q1.sdk.core.module.config;

import android.text.TextUtils;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.ConfigHelper;
import com.q1.sdk.core.IQ1SdkListener;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;

public class ConfigRequiredBefore extends IRequiredTask implements IQ1SdkListener {

    public ConfigRequiredBefore(ITaskCallback taskCallback) {
        super(taskCallback);
    }

    /**
     * A missing SdkConfig or app id stops init with IllegalArgumentException; a missing pid only
     * logs an error and init goes on.
     */
    private void checkConfigValid() {
        if (CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig() == null) {
            throw new IllegalArgumentException("【初始化失败】配置参数SdkConfig不能为空");
        }

        String appId = Q1MetaUtils.appId();
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("【初始化失败】请在AndroidManifest配置Q1_APPID");
        }
        if (TextUtils.isEmpty(Q1MetaUtils.getPid())) {
            Q1LogUtils.e(Q1LogTagType.INIT, "请在AndroidManifest配置Q1_Pid");
        }
        // Set only after both required checks pass, so a throw above leaves the SDK unmarked.
        CacheFactory.obtainRepository(GameConfigRepository.class).setSdkInit(true);
        Q1LogUtils.d(Q1LogTagType.INIT, "manifest not config Q1_HOST_PRO_URL:" + Q1MetaUtils.hostProUrl());
        // -1 means the manifest gives no environment, and the repository keeps its current value.
        int environment = Q1MetaUtils.getEnvironment();
        if (environment != -1) {
            Q1LogUtils.d(Q1LogTagType.INIT, "set environment by config in manifest");
            CacheFactory.obtainRepository(GameConfigRepository.class).setEnvironment(environment);
        }
        ConfigHelper configHelper = new ConfigHelper();
        configHelper.getConfigForSdkInit(this);
        Q1LogUtils.d(Q1LogTagType.INIT, "Init succeed, sdk ver:" + AppUtils.getVersion() + ", environment: " + CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment());
    }

    @Override
    public void onGetConfigFinish(boolean isSuccess, final long startStamp) {
        // Develop config is requested whether or not the fetch succeeded.
        CacheFactory.obtainUseCase(DevelopConfigUseCase.class).doGetDevelopConfig();
        CacheFactory.obtainRepository(ConfigRepository.class).setConfigFinish(isSuccess);
        StateManage.getInstance().getInitObserver().dispatchInitFinish(isSuccess);
        // Milliseconds since startStamp as text; for example, a start of 1000 and a current time
        // of 1450 give "450".
        String costTime = String.valueOf((System.currentTimeMillis() - startStamp));
        InitModuleEntity moduleEntity = new InitModuleEntity("init_config", isSuccess, "配置初始化结束", false);
        moduleEntity.setStream_cost(costTime);
        reportModule("q1SdkInit", moduleEntity);
        // Plugin callbacks are told last, after the result is stored and the observer has been
        // notified.
        CallbackManager.getInstance().onGetConfigCallback(isSuccess);
    }

    @Override
    public void onRunning() {
        checkConfigValid();
    }
}
