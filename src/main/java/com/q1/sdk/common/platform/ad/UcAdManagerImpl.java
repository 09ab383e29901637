/*
 * Connects the game SDK to the UC Gism analytics library. init needs the library present plus a
 * configured app id, app name and pid, then starts GismSDK with the pid as the channel. The
 * resulting mInit flag gates onCreate, onDestroy and the register, purchase and level-up events,
 * so init must run first. Each init outcome is recorded in mAction and mMessage and handed to
 * trackUcSdkInit. Event failures go to Q1ExceptionManager; register, purchase and level-up then
 * delegate to the base class.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

/**
 * UC（Gism）广告平台接入，统一处理生命周期、注册、升级、支付等事件上报
 */
public class UcAdManagerImpl extends BaseAdManager {
    public static final String TAG = "Q1SDK_SDK";
    /**
     * Set only after GismSDK.init returns without throwing.
     */
    public boolean mInit = false;


    public UcAdManagerImpl() {
    }

    @Override
    public String adSDKId() {
        return Q1MetaUtils.getUcAppId();
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_UC;
    }

    @Override
    public String adName() {
        return Q1MetaUtils.getUcAppName();
    }

    @Override
    public void init(Application application) {
        // All three values are read before the try block so the catch path can still pass the id
        // and name to trackUcSdkInit.
        String mAppId = Q1MetaUtils.getUcAppId();

        String mAppName = Q1MetaUtils.getUcAppName();
        String pid = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
        // Class.forName throws when Gism is absent. The catch also covers Error, so a
        // NoClassDefFoundError ends in the same failure report.
        try {
            // 检测是否集成UC(Gism) Sdk.
            Class.forName("com.gism.sdk.GismSDK");
            // Checked in order: id, name, pid. The first empty one picks the failure message, and
            // GismSDK is not started.
            if (TextUtils.isEmpty(mAppId)) {
                mMessage = "未在AndroidManifest配置 Q1_UC_APPID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackUcSdkInit(mAppId, mAppName);
                Q1LogUtils.d(Q1LogTagType.UC_AD, mMessage);
                return;
            } else if (TextUtils.isEmpty(mAppName)) {
                mMessage = "未在AndroidManifest配置 Q1_UC_APPNAME";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackUcSdkInit(mAppId, mAppName);
                Q1LogUtils.d(Q1LogTagType.UC_AD, mMessage);
                return;
            } else if (TextUtils.isEmpty(pid)) {
                mMessage = "未在AndroidManifest配置 Q1_Pid";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackUcSdkInit(mAppId, mAppName);
                Q1LogUtils.d(Q1LogTagType.UC_AD, mMessage);
                return;
            }
            GismSDK.init(GismConfig.newBuilder(application)
                    .appID(mAppId)
                    .appName(mAppName)
                    .appChannel(pid) // 渠道号使用 pid
                    .build());
            // From here onCreate, onDestroy and the event methods become active.
            mInit = true;
            mMessage = "UC SDK初始化成功";

            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            trackUcSdkInit(mAppId, mAppName);
            Q1LogUtils.d(Q1LogTagType.UC_AD, mMessage);
        } catch (Exception | Error e) {
            mMessage = "UC SDK没有集成, " + e.getMessage();

            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackUcSdkInit(mAppId, mAppName);
            Q1LogUtils.d(Q1LogTagType.UC_AD, mMessage);
        }
    }

    @Override
    public void initChannel(Application application) {

    }

    /**
     * 记录上报UC SDK 初始化成功或失败的信息
     */
    private void trackUcSdkInit(String appId, String appName) {
        // Reporting is skipped only when both checks return true. Otherwise the action is saved
        // under the UC key and initReport sends it.
        if (Q1SpUtils.isNeedReporterADInitState("q1_ad_uc_init_reporter", mAction) && Q1Utils.checkIdIsNull()) {
            return;
        }
        Q1SpUtils.saveReporterAdInitState("q1_ad_uc_init_reporter",
                mAction);
        initReport();
    }

    @Override
    public void onCreate() {
        // onCreate sends the launch event and onDestroy the exit event, each only after a
        // successful init.
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.UC_AD, "uc ad onCreate");
        // UC 启动事件
        try {
            GismSDK.onLaunchApp();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.UC, "GismSDK.onLaunchApp(): " + e.toString());
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.UC_AD, "uc ad onDestroy");
        // UC 退出事件
        try {
            GismSDK.onExitApp();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.UC, "GismSDK.onExitApp(): " + e.toString());
        }
    }

    @Override
    public void setPrivacyStatus(int status) {
    }

    @Override
    public void register(AdParams adParams) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.UC_AD, "uc ad register");
        // UC registerEvent
        try {
            // The success flag comes from adParams.registerResult, while registerType is always
            // the fixed q1sdk text.
            GismSDK.onEvent(
                    GismEventBuilder.onRegisterEvent()
                            .isRegisterSuccess(adParams.registerResult)
                            .registerType("q1sdk")
                            .build());
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.UC, "register(): " + e.toString());
        }
        super.register(adParams);
    }

    @Override
    public void purchase(AdParams adParams) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.UC_AD, "uc ad purchase");
        // UC 支付事件
        double payNum = getPayNum(adParams.payNum);
        Q1LogUtils.d(Q1LogTagType.UC_AD, "uc setPurchase： " + adParams.payNum + ",random Purchase:" + payNum);
        if (payNum >= 0) {
            Q1LogUtils.d(Q1LogTagType.UC_AD, "setPurchase 满足上报条件： " + adParams.payNum + ",random Purchase:" + payNum);
            try {
                GismSDK.onEvent(
                        GismEventBuilder.onPayEvent()
                                .payAmount(Float.valueOf("" + payNum))
                                .isPaySuccess(true)
                                .build()
                );
            } catch (Exception e) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                        UnknownEnum.AdModule.UC, "purchase(): " + e.toString());
            }
        }
        super.purchase(adParams);
    }

    /**
     * Gism receives no user id here, and the base class is not called.
     */
    @Override
    public void setUserUniqueId(String key) {

    }

    @Override
    public void login(AdParams adParams) {
        // Login stops after the init check, sending no event and not calling the base class.
        if (!mInit) {
            return;
        }
    }

    @Override
    public void levelUp(AdParams adParams) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.UC_AD, "uc ad level up");
        // UC LevelUpEvent
        try {
            // The level is passed through from adParams unchanged.
            GismSDK.onEvent(GismEventBuilder.onUpgradeEvent()
                    .level(adParams.level)
                    .build());
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.UC, "levelUp(): " + e.toString());
        }
        super.levelUp(adParams);
    }

    /**
     * Role creation is neither reported to Gism nor passed to the base class.
     */
    @Override
    public void createRole(AdParams adParams) {
    }
}
