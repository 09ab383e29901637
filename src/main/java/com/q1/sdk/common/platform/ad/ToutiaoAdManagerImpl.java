/*
 * Connects the game SDK to the Toutiao AppLog analytics library. init checks that the library is
 * present and an app id is configured, then starts AppLog and resolves a GameReportHelper class.
 * Later register, login and purchase calls invoke that class by reflection. The shared mInit flag
 * is set only after every init step succeeds, and it gates all later lifecycle and event calls, so
 * init must run before them. Each init outcome is recorded in mAction and mMessage and handed to
 * trackTouTiaoSdkInit. Event methods send their own failures to Q1ExceptionManager and then
 * delegate to the base class.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.q1.common.util.ReflectUtils;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

/**
 * 头条（AppLog）广告平台接入，统一处理生命周期、注册、登录、支付等事件上报
 */
public class ToutiaoAdManagerImpl extends BaseAdManager {
    public static final String TAG = "Q1SDK-Toutiao";
    /**
     * Memory-cache key under which init stores the AppLog SDK version string; readers of the cache
     * must use this exact constant.
     */
    public static final String M_KEY_TOUTIAO_VERSION = "TOUTIAO_VERSION ";
    /**
     * True only after AppLog.init and the GameReportHelper lookup have both completed; every
     * lifecycle and event method returns at once while it is false.
     */
    public boolean mInit = false;
    public Application mApplication;
    /**
     * Null until init resolves it from one of the two class names below; every reflective event
     * call goes through it.
     */
    public Class<?> mGameReportHelper;
    /**
     * Tried first; the second name is loaded only when this one fails.
     */
    public static final String GameReportHelperName = "com.bytedance.applog.game.GameReportHelper";
    public static final String GameReportHelperName2 = "com.bytedance.applog.GameReportHelper";

    public ToutiaoAdManagerImpl() {
    }

    @Override
    public String adSDKId() {
        return Q1MetaUtils.toutiaoAppId();
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_TOUTIAO;
    }

    @Override
    public String adName() {
        return "";
    }

    @Override
    public void init(Application application) {
        // Kept for onResume and onPause, which pass it to AppLog.
        this.mApplication = application;
        String mAppId = Q1MetaUtils.toutiaoAppId();
        // Class.forName throws when AppLog is absent, sending control to the catch block. That
        // block also catches Error, so a NoClassDefFoundError from a partial integration ends the
        // same way.
        try {
            // 检测是否集成头条Sdk.
            Class.forName("com.bytedance.applog.InitConfig");
            // A missing app id is reported as an init failure without touching AppLog, so mInit
            // stays false.
            if (TextUtils.isEmpty(mAppId)) {
                mMessage = "未在AndroidManifest配置 Q1_TOUTIAO_APPID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackTouTiaoSdkInit();
                Q1LogUtils.d(Q1LogTagType.TOUTIAO_AD, mMessage);
                return;
            }
            Q1LogUtils.d(Q1LogTagType.TOUTIAO_AD, "initTouTiao aid:" + mAppId);

            InitConfig config = new InitConfig(mAppId, "toutiao");
            config.setUriConfig(0);
            // 配置自定义日志
            config.setLogger(new ILogger() {
                @Override
                public void log(String msg, Throwable throwable) {
                    Q1LogUtils.d(Q1LogTagType.TOUTIAO_AD, "[AppLog]->" + msg + ", " + throwable);
                }
            });
            config.setEnablePlay(true);
            config.setAbEnable(true);            // 打开 AB 测试功能
            config.setAutoStart(true);

            config.setMacEnable(false);            // 关闭 Mac 地址信息上传
            config.setImeiEnable(false);        // 关闭 imei 信息上传
            // After AppLog starts, the version is cached and the helper class resolved; if the
            // helper lookup throws, control jumps to the catch and mInit is never set.
            AppLog.init(application, config);
            Q1CacheUtils.setMemoryData(M_KEY_TOUTIAO_VERSION, AppLog.getSdkVersion());
            mGameReportHelper = initGameReportHelper();
            // Set only here, after every step above has completed.
            mInit = true;

            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            trackTouTiaoSdkInit();
            // mMessage at this point is the success text written by initGameReportHelper.
            Q1LogUtils.d(Q1LogTagType.TOUTIAO_AD, mMessage);
        } catch (Exception | Error e) {
            mInit = false;
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            mMessage = "头条[toutiao SDK] 没有集成, " + e.getMessage();
            Log.i("Q1SDK_TOUTIAO_AD", mMessage);
            trackTouTiaoSdkInit();
            Q1LogUtils.d(Q1LogTagType.TOUTIAO_AD, mMessage);
        }
    }

    /**
     * Returns the new-path class when it loads, otherwise the old-path class. If neither loads,
     * the ClassNotFoundException from the second lookup propagates to init's catch. It also sets
     * mMessage: the AppLog version for the new path, or a fixed text for the old one.
     */
    private Class<?> initGameReportHelper() throws ClassNotFoundException {
        try {
            // 新版 SDK 的类路径
            Class<?> tGameReportHelperClass = Class.forName(GameReportHelperName);
            mMessage = "头条初始化成功, " + AppLog.getSdkVersion();
            return tGameReportHelperClass;
        } catch (Exception e) {
            // 旧版 SDK 的类路径
            Class<?> tGameReportHelperClass = Class.forName(GameReportHelperName2);
            mMessage = "头条初始化成功, 5.4.0 ";
            return tGameReportHelperClass;
        }
    }

    @Override
    public void initChannel(Application application) {

        // Reads the channel id and version from HumeSDK and stores the id as radid, with an empty
        // rsid, in AdInfoRepository. Any failure, including HumeSDK being absent, is only logged
        // as a warning and does not affect mInit.
        try {
            // 检测是否集成头条Hume Sdk.
            Class.forName("com.bytedance.hume.readapk.HumeSDK");

            // 获取Toutiao 统计 radId
            String toutiao_radId = HumeSDK.getChannel(application);
            String toutiao_version = HumeSDK.getVersion();
            Q1LogUtils.d(Q1LogTagType.TOUTIAO_AD, "getHumeSdkChannelInfo ,radid-->" + toutiao_radId + ",version-->" + toutiao_version);
            CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(toutiao_radId, "");
        } catch (Exception e) {
            Q1LogUtils.w(Q1LogTagType.TOUTIAO_AD, "Report Toutiao ChannelId fail. exception msg:" + e.getMessage());
        }
    }

    /**
     * 记录上报头条 SDK 初始化成功或失败的信息
     */
    private void trackTouTiaoSdkInit() {
        // Reporting is skipped only when isNeedReporterADInitState returns true for this action
        // and checkIdIsNull also returns true. Otherwise the action is saved under the toutiao key
        // and initReport sends it.
        if (Q1SpUtils.isNeedReporterADInitState("q1_ad_toutiao_init_reporter", mAction) && Q1Utils.checkIdIsNull()) {
            return;
        }
        Q1SpUtils.saveReporterAdInitState("q1_ad_toutiao_init_reporter",
                mAction);
        initReport();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // AppLog session calls are skipped until init has succeeded.
        if (!mInit) {
            return;
        }
        AppLog.onResume(this.mApplication);
    }

    @Override
    public void onPause() {
        if (!mInit) {
            return;
        }
        AppLog.onPause(this.mApplication);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setPrivacyStatus(int status) {
    }

    @Override
    public void register(AdParams adParams) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.TOUTIAO_AD, "toutiao register");
        try {
            // Register calls onEventRegister by reflection; login calls onEventLogin.
            ReflectUtils.reflect(mGameReportHelper).method("onEventRegister",
                    "sdkRegister", adParams.registerResult);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Toutiao,
                    "GameReportHelper.onEventRegister(sdkRegister): " + e.toString());
        }
        // The base class still runs when the reflective call fails, but not when mInit is false.
        super.register(adParams);
    }

    @Override
    public void purchase(AdParams adParams) {
        if (!mInit) {
            return;
        }
        // A negative result from getPayNum skips the AppLog purchase event, but super.purchase
        // still runs.
        double payNum = getPayNum(adParams.payNum);
        Q1LogUtils.d(Q1LogTagType.TOUTIAO_AD, "toutiao setPurchase： " + adParams.payNum + ",random Purchase:" + payNum);
        if (payNum >= 0) {
            Q1LogUtils.d(Q1LogTagType.TOUTIAO_AD, "setPurchase 满足上报条件： " + adParams.payNum + ",random Purchase:" + payNum);
            try {
                // The amount is truncated to int, so 6.99 is sent as 6. The other arguments are
                // fixed: empty strings, quantity 1, currency ¥ and success true.
                ReflectUtils.reflect(mGameReportHelper).method("onEventPurchase",
                        "", "", "", 1, "", "¥", true, (int) payNum);
            } catch (Exception e) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                        UnknownEnum.AdModule.Toutiao,
                        "GameReportHelper.onEventPurchase(): " + e.toString());
            }
        }
        super.purchase(adParams);
    }

    @Override
    public void setUserUniqueId(String key) {
        if (!mInit) {
            return;
        }
        try {
            // Calls AppLog directly rather than through GameReportHelper, so it only needs init to
            // have succeeded.
            AppLog.setUserUniqueID(key);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Toutiao, "AppLog.setUserUniqueID(): " + e.toString());
        }
        super.setUserUniqueId(key);
    }

    @Override
    public void login(AdParams adParams) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.TOUTIAO_AD, "toutiao login");
        try {
            // Reflective login event, here with sdkLogin and the login result.
            ReflectUtils.reflect(mGameReportHelper).method("onEventLogin",
                    "sdkLogin", adParams.loginResult);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Toutiao,
                    "GameReportHelper.onEventLogin(sdkLogin): " + e.toString());
        }
        super.login(adParams);
    }

    /**
     * Level-up and role creation send nothing to AppLog and, unlike the other events, never reach
     * the base class.
     */
    @Override
    public void levelUp(AdParams adParams) {

    }

    @Override
    public void createRole(AdParams adParams) {

    }
}
