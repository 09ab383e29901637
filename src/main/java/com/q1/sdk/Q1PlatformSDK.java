/*
 * Static entry point through which a game reaches the SDK. Lifecycle callbacks, login, payment and
 * account actions are forwarded to the PluginManager singleton, and setup goes to the Q1Sdk
 * singleton. Configuration, device, permission, privacy and image queries are served by use cases
 * and repositories fetched from CacheFactory. Web content goes through WebHelper, X5SdkHelper, or
 * a GamesWebFragment that openH5Games adds to the host activity and keeps in the static
 * webFragment field for showH5Games and hideH5Games to toggle. View work is moved onto the main
 * pool by handleViewOnUiThread, and several UI requests are sent as values on LiveDataBus
 * channels. Tracking funnels into trackUserEvent, which reports to THINKING_SDK and BC_USER, and
 * trackStartEvent, which reports to THINKING_SDK and BC_START.
 */
package com.q1.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.ClickCallback;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.InitEnum;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.common.entity.ThirdShareInfo;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.helper.EmulatorHelper;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.report.export.GameReportApi;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.common.utils.Q1HttpUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.GamesWebFragment;
import com.q1.sdk.common.webview.WebAppInterface;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.OpenH5Entity;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 对外总入口
 */
public class Q1PlatformSDK {
    /**
     * Shared state between the H5 methods. openH5Games(Activity, String, boolean, H5Callback)
     * assigns a freshly created fragment here each time it is given a non-empty url. showH5Games
     * and hideH5Games act only on this reference and log an error while it is still null. A second
     * open replaces the reference, so later show and hide calls reach only the newest fragment.
     */
    public static GamesWebFragment webFragment;

    /**
     * 广告点击上报
     *
     * @param url    广告链接
     * @param params 点击参数
     */
    public static void adClick(String url, AdClickParams params) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.adClick() called.");
        // StringUtil.getAdUrl merges the click parameters into the link. The resulting single URL
        // is then wrapped in a one-element String array for Q1HttpUtils.execute.
        String adUrl = StringUtil.getAdUrl(url, params);
        Q1HttpUtils.sharedInstance().execute(new String[]{adUrl});
    }

    public static void attachBaseContext(Activity activity, Context newBase) {
        // Forwards both the activity and its new base context to PluginManager, which decides what
        // each plugin does with them.
        PluginManager.sharedInstance().attachBaseContext(activity, newBase);
    }

    /**
     * 游戏实名认证弹窗展示
     */
    public static void authentication() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.authentication() called.");
        // Showing the real-name dialog is left entirely to PluginManager; this method adds only
        // the log line.
        PluginManager.sharedInstance().authentication();
    }

    /**
     * 绑定游戏接口目前为占位
     *
     * @param accessToken 游戏服务器登录成功后生成的session（token）参数
     */
    @Deprecated
    public static void bindGame(String accessToken) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.bindGame() called.");
    }

    /**
     * 渠道防沉迷
     */
    @Deprecated
    public static void channelAntiAddiction() {

    }

    /**
     * 退出游戏
     *
     * @param exitListener 退出监听
     */
    @Deprecated
    public static void channelExit(U8ExitListener exitListener) {


    }

    /**
     * 返回当前渠道
     *
     * @return {@link Integer} 渠道类型
     */
    @Deprecated
    public static int channelGetCurrChannel() {
        return 0;
    }

    /**
     * SDk登录成功返回的 Token
     *
     * @return {@link UToken} Token包装对象
     */
    @Deprecated
    public static UToken channelGetToken() {
        return null;
    }

    /**
     * 判断是否为SDK显示启动页
     *
     * @return {@link Boolean} true 是， false 否
     */
    @Deprecated
    public static boolean channelIsSDKShowSplash() {
        return false;
    }

    /**
     * 当前渠道是否支持该function
     *
     * @param function function
     * @return {@link Boolean} true 是， false 否
     */
    @Deprecated
    public static boolean channelIsSupport(String function) {
        return false;
    }

    /**
     * 是否支持用户中心
     *
     * @return {@link Boolean} true 是， false 否
     */
    @Deprecated
    public static boolean channelIsSupportAccountCenter() {
        return false;
    }

    /**
     * 是否支持退出游戏
     *
     * @return {@link Boolean} true 是， false 否
     */
    @Deprecated
    public static boolean channelIsSupportExit() {
        return false;
    }

    /**
     * 是否支持注销
     *
     * @return {@link Boolean} true 是， false 否
     */
    @Deprecated
    public static boolean channelIsSupportLogout() {
        return false;
    }

    /**
     * 是否支持 更新操作
     *
     * @return {@link Boolean} true 是， false 否
     */
    @Deprecated
    public static boolean channelIsSupportUpdate() {
        return false;
    }

    /**
     * 账号登录
     */
    @Deprecated
    public static void channelLogin() {


    }

    /**
     * 退出登录
     */
    @Deprecated
    public static void channelLogout() {


    }

    /**
     * 是否统一实名认证
     */
    @Deprecated
    public static void channelOldRealNameRegister() {

    }


    /**
     * 支付
     *
     * @param payParams
     */
    @Deprecated
    public static void channelPay(PayParams payParams) {


    }

    /**
     * 渠道包游戏查询防沉迷
     *
     * @return 始终为false
     */
    @Deprecated
    public static boolean channelQueryAntiAddiction() {
        return false;
    }

    /**
     * 商品查询
     */
    @Deprecated
    public static void channelQueryProducts(Activity a) {


    }

    /**
     * 是否统一实名认证
     */
    @Deprecated
    public static boolean channelRealNameRegister() {
        return false;
    }

    /**
     * 设置礼包码
     *
     * @param giftCode 礼包码
     */
    @Deprecated
    public static void channelSetGiftCode(String giftCode) {

    }

    /**
     * 显示协议页
     *
     * @param context 上下文 Activity 对象
     */
    @Deprecated
    public static void channelShowProtocol(Activity context) {

    }


    /**
     * 显示用户中心
     */
    @Deprecated
    public static void channelShowUserCenter() {


    }

    /**
     * 渠道提交角色数据
     *
     * @param extraData
     */
    @Deprecated
    public static void channelSubmitExtraData(UserExtraData extraData) {


    }

    /**
     * 切换账号
     */
    @Deprecated
    public static void channelSwitchAccount() {


    }

    /**
     * 切换账号，重启进行登陆流程
     */
    @Deprecated
    public static void channelSwitchLogin() {


    }

    /**
     * 关闭年龄层显示弹窗
     */
    @Deprecated
    public static void closeAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.closeAgeUi() called.");
        // Hiding the age view is not a separate call: it is the HIDE_SDK_AGE_VIEW value sent on
        // the same regulatory channel that showAgeUi uses to show it.
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.HIDE_SDK_AGE_VIEW);
    }

    /**
     * 退出 SDK 内部框架
     */
    public static void exitProject() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.exitProject() called.");
        // Exit handling is delegated to PluginManager.exit().
        PluginManager.sharedInstance().exit();
    }

    /**
     * 主动获取 android_id
     *
     * @return 设备唯一标识码
     */
    public static String getAndroidId() {
        // DeviceUseCase is obtained from CacheFactory on every call, and the id string comes from
        // it unchanged.
        return CacheFactory.obtainUseCase(DeviceUseCase.class).getAndroidId();
    }

    /**
     * 获取游戏公司名 可展示
     *
     * @return 公司名称
     */
    public static String getCompanyName() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getCompanyName() called.");
        // The company name comes from ConfigUseCase, the same use case that also supplies
        // getExtParams and the agreement and logoff button flags.
        return CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany();
    }

    /**
     * 获取到 SDK 初始化的参数
     *
     * @return {@link SdkConfig}
     */
    @Deprecated
    public static SdkConfig getConfig() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfig() called.");
        // Builds an SdkConfig view of the current settings through Q1Sdk.convertConfig rather than
        // returning the object passed to init.
        return Q1Sdk.sharedInstance().convertConfig();
    }

    /**
     * 获取相应 key 配置的 value 值
     *
     * @param key key 字符串
     * @return value值
     */
    public static String getConfigValueForKey(String key) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfigValueForKey() called. key: " + key);
        // The lookup key is logged as given and then resolved by ParamsValueForKeyUseCase; the
        // value returned for an unknown or null key is whatever that use case returns.
        return CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getConfigValueForKey(key);
    }

    public static Q1Configuration getConfiguration() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfiguration() called.");
        // Unlike most getters here, this reads a repository (ConfigurationRepository) rather than
        // a use case from CacheFactory.
        return CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration();
    }

    /**
     * 获取扩展字段
     *
     * @return Json字符串
     */
    public static String getExtParams() {
        // Returns the extension keys from ConfigUseCase as the JSON string promised by the
        // Javadoc.
        return CacheFactory.obtainUseCase(ConfigUseCase.class).getExtKeys();
    }

    /**
     * 获取实名认证类型
     *
     * @return 实名认证类型
     */
    public static int getIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getIdAuth() called.");
        // The raw auth type from PluginManager; isIdAuth reduces this same value to a boolean.
        return PluginManager.sharedInstance().getIdAuth();
    }


    /**
     * 老接口弹窗获取审核状态
     *
     * @param omissionId 任务 id
     * @param callback   回调
     */
    public static void getImageReviewStatus(String omissionId,
                                            IQ1Callback<ImageStatusResult> callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getImageReviewStatus() called.");
        // No value is returned; the review status for the given task id arrives later through the
        // callback supplied to UploadImageUseCase.
        CacheFactory.obtainUseCase(UploadImageUseCase.class).getImageReviewStatus(omissionId,
                callback);
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getModel() {
        return AppUtils.getModel();
    }

    /**
     * 获取实名制状态
     *
     * @return 实名认证状态
     */
    public static int getRealNameStatus() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getRealNameStatus() called.");
        return PluginManager.sharedInstance().getRealNameStatus();
    }

    /**
     * 获取游戏SDK预埋参数
     *
     * @return 参数对象
     */
    public static PropertiesManager getSDKProperties() {
        return PluginManager.sharedInstance().getProperties();
    }

    /**
     * 触发H5游戏事件
     *
     * @param eventName 事件名称
     * @param eventData 事件数据
     */
    public static void h5GameTriggerEvent(String eventName, String eventData) {
        // Passes the event name and data straight to the WebAppInterface singleton, which hands
        // them to the H5 game side.
        WebAppInterface.getInstance().triggerEvent(eventName, eventData);
    }

    /**
     * 灵犀游戏日志报表新接口的handleTA
     */
    public static String handleThinkingPropertiesV2(String eventFunctionName, String properties) {
        // Returns the string produced by GameReportApi for the given event function name and
        // properties JSON.
        return GameReportApi.handleThinkingProperties(eventFunctionName, properties);
    }

    /**
     * UI 主线程回调
     *
     * @param runnable Runnable
     */
    public static void handleViewOnUiThread(Runnable runnable) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.handleViewOnUiThread() called.");
        // Takes the MAIN pool from the shared scheduler and runs the runnable there.
        // hideFloatBall, showFloatBall, showRegulatoryView, showUserCenter, openSchemeUrl and the
        // two-argument openLink all route through here so that their view work happens on the main
        // thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(runnable);
    }

    /**
     * 判断权限是否允许
     *
     * @param permission 判断的权限
     * @return true 已允许权限 false 未允许权限
     */
    public static boolean hasPermission(String... permission) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasPermission() called.");
        // The varargs array reaches PermissionUseCase unchanged; calling with no arguments passes
        // an empty array, and the result for that case is decided there.
        return CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(permission);
    }

    /**
     * 判断权限是否拒绝
     *
     * @param permission 判断的权限
     * @return true 拒绝权限 false 未拒绝权限
     */
    public static boolean hasRefusalPermission(String... permission) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasRefusalPermission() called.");
        // Same pass-through as hasPermission, but asks whether the permissions were refused
        // instead of granted.
        return CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(permission);
    }

    /**
     * 隐藏悬浮球控件
     */
    public static void hideFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideFloatBall() called.");
        // Moved to the main thread before posting, so callers on any thread can use it.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The payload is null; the hideFloatBall channel key alone tells observers what to
                // do.
                LiveDataBus.get().with(BusForeverConstant.User.hideFloatBall).postValue(null);
            }
        });
    }

    public static void hideH5Games(Activity activity){
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideH5Games() called.");
        // Both guards log through Q1LogUtils and return quietly instead of throwing, so a call
        // before openH5Games has no effect.
        if (activity == null){
            Q1LogUtils.e(Q1LogTagType.CALL, "hideH5Games Activity 不能为空");
            return;
        }
        if (webFragment == null){
            Q1LogUtils.e(Q1LogTagType.CALL, "hideH5Games webFragment 不能为空");
            return;
        }
        // Hides the stored fragment through the given activity's platform FragmentManager, the
        // same kind of manager openH5Games used to add it; commit() schedules the transaction
        // rather than running it at once.
        activity.getFragmentManager().beginTransaction().hide(webFragment).commit();
    }

    /**
     * 设置上下文
     *
     * @param activity activity
     * @param config   {@link SdkConfig}
     */
    @Deprecated
    public static void init(Activity activity, SdkConfig config) {
        // The activity is stored in ContextRepository first, before PluginManager.init(activity)
        // and Q1Sdk.init run.
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
        PluginManager.sharedInstance().init(activity);
        // The init source is set before init(config) so that Q1Sdk already knows the call came
        // from an Activity when init runs.
        Q1Sdk.sharedInstance().setInitEnum(InitEnum.FROM_ACTIVITY);
        Q1Sdk.sharedInstance().init(config);
    }

    /**
     * 设置上下文
     *
     * @param application application
     * @param config      {@link SdkConfig}
     */
    public static void init(Application application, SdkConfig config) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.init(application) called.");
        // The Application path calls the no-argument PluginManager.init() and marks the source as
        // FROM_APPLICATION before Q1Sdk.init(config), mirroring the Activity variant's order
        // without storing any context.
        PluginManager.sharedInstance().init();
        Q1Sdk.sharedInstance().setInitEnum(InitEnum.FROM_APPLICATION);
        Q1Sdk.sharedInstance().init(config);
    }

    /**
     * 是否显示 用户协议
     *
     * @return true 显示 false 不显示
     */
    public static boolean isAgreementBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isAgreementBtnShow() called.");
        // Button visibility flag read from ConfigUseCase.
        return CacheFactory.obtainUseCase(ConfigUseCase.class).showGameAgreementBtn();
    }

    /**
     * 是否为渠道SDK
     *
     * @return true 渠道，false 非渠道
     */
    public static boolean isChannelSDK() {
        // Answered by Q1Sdk, not PluginManager.
        return Q1Sdk.sharedInstance().isChannelSDK();
    }

    /**
     * 是否禁止使用登录功能
     *
     * @return true 禁止，false 不禁止
     */
    public static boolean isForbidLogin() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidLogin() called.");
        // Both login and register forbid flags come from EmulatorHelper rather than from the
        // config use case.
        return EmulatorHelper.isForbidLogin();
    }

    /**
     * 是否禁止使用注册功能
     *
     * @return true 禁止，false 不禁止
     */
    public static boolean isForbidRegister() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidRegister() called.");
        return EmulatorHelper.isForbidRegister();
    }

    /**
     * 返回账号是否为实名用户
     *
     * @return true 实名用户, false 非实名用户
     */
    public static boolean isIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isIdAuth() called.");
        // Any non-zero auth type counts as real-name. For example, getIdAuth() returning 0 gives
        // false, while 1 or 2 gives true.
        return PluginManager.sharedInstance().getIdAuth() != 0;
    }

    /**
     * 是否显示注销按钮
     *
     * @return true 显示 false 不显示
     */
    public static boolean isLogoffBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isLogoffBtnShow() called.");
        // Logoff button visibility comes from ConfigUseCase.showGameLogoutBtn().
        return CacheFactory.obtainUseCase(ConfigUseCase.class).showGameLogoutBtn();
    }

    /**
     * 获取手机是否为模拟器
     *
     * @return true:是、false|fail:否
     */
    public static boolean isSimulator() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isSimulator() called.");
        // Emulator detection is read from DeviceRepository, not from EmulatorHelper, which the
        // forbid-login and forbid-register checks use.
        return CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
    }

    /**
     * 当前是否支持该 function
     *
     * @return true 支持，false 不支持
     */
    public static boolean isSupport(String function) {
        // Plugin support is decided by PluginManager for the given function name.
        return PluginManager.sharedInstance().isSupport(function);
    }

    /**
     * 返回账号是否为游客
     *
     * @return true 游客, false 非游客
     */
    public static boolean isVisitor() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isVisitor() called.");
        // Visitor status is read from PluginManager at call time.
        return PluginManager.sharedInstance().isVisitor();
    }

    /**
     * 登录方法
     */
    public static void login() {
        // Login and logout start in PluginManager; their results reach the game through the
        // callbacks registered with setMainActivity or setQ1Callback.
        PluginManager.sharedInstance().login();
    }

    /**
     * 注销方法
     */
    public static void logout() {
        PluginManager.sharedInstance().logout();
    }

    /**
     * 主界面全局 内部调用
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The game activity's lifecycle and result callbacks below are forwarded one-to-one to
        // PluginManager, so the game must call each one from the matching Activity method for
        // plugins to see it.
        PluginManager.sharedInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onAppAttachBaseContext(Application application, Context context) {
        // Application-level hooks (attach, configuration change, create, terminate) go to
        // PluginManager with the Application passed through.
        PluginManager.sharedInstance().onAppAttachBaseContext(application, context);
    }

    /**
     * Application 配置更改 支持 Application
     *
     * @param application Application
     * @param newConfig   新配置
     */
    public static void onAppConfigurationChanged(Application application,
                                                 Configuration newConfig) {
        PluginManager.sharedInstance().onAppConfigurationChanged(application, newConfig);
    }

    /**
     * Application SDK初始化 支持 Application
     *
     * @param application Application
     */
    public static void onAppCreate(Application application) {
        PluginManager.sharedInstance().onAppCreate(application);
    }

    /**
     * onAttachedToWindow
     */
    public static void onAttachedToWindow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onAttachedToWindow() called.");
    }

    /**
     * 主界面后退动作
     */
    public static void onBackPressed() {
        PluginManager.sharedInstance().onBackPressed();
    }

    /**
     * Activity 配置更改 支持 Activity
     *
     * @param newConfig 新配置
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        PluginManager.sharedInstance().onConfigurationChanged(newConfig);
    }

    /**
     * SDK Activity的生命周期的 onCreate 方法
     *
     */
    @Deprecated
    public static void onCreate() {
        PluginManager.sharedInstance().onCreate();
    }

    /**
     * SDK Activity的生命周期的 onCreate 方法
     *
     * @param savedInstanceState savedInstanceState
     */
    public static void onCreate(Bundle savedInstanceState) {
        PluginManager.sharedInstance().onCreate(savedInstanceState);
    }

    /**
     * SDK的生命周期的 onDestroy
     */
    public static void onDestroy() {
        PluginManager.sharedInstance().onDestroy();
    }

    /**
     * onDetachedFromWindow
     */
    public static void onDetachedFromWindow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onDetachedFromWindow() called.");
    }

    /**
     * 主界面再新建
     *
     * @param intent intent
     */
    public static void onNewIntent(Intent intent) {
        PluginManager.sharedInstance().onNewIntent(intent);
    }

    /**
     * SDK的生命周期的 onPause
     */
    public static void onPause() {
        PluginManager.sharedInstance().onPause();
    }

    /**
     * SDK的生命周期的 onRequestPermissionsResult
     *
     * @param requestCode  code
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // Forwards to PluginManager.onRequestPermissionResult with the same three arguments in the
        // same order.
        PluginManager.sharedInstance().onRequestPermissionResult(requestCode, permissions,
                grantResults);
    }

    /**
     * SDK的生命周期的 onRestart
     */
    public static void onRestart() {
        PluginManager.sharedInstance().onRestart();
    }

    /**
     * SDK的生命周期的 onResume
     */
    public static void onResume() {
        PluginManager.sharedInstance().onResume();
    }

    /**
     * SDK的生命周期的 onStart
     */
    public static void onStart() {
        PluginManager.sharedInstance().onStart();
    }

    /**
     * SDK的生命周期的 onStop
     */
    public static void onStop() {
        PluginManager.sharedInstance().onStop();
    }

    /**
     * Application 结束 支持 Application
     *
     * @param application Application
     */
    public static void onTerminate(Application application) {
        PluginManager.sharedInstance().onTerminate(application);
    }

    /**
     * 监听窗口焦点
     *
     * @param hasFocus hasFocus
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onWindowFocusChanged() called.");
        // Q1Sdk is told about the focus change before PluginManager.
        Q1Sdk.sharedInstance().onWindowFocusChanged(hasFocus);
        PluginManager.sharedInstance().onWindowFocusChanged(hasFocus);
    }

    public static void openH5Games(Activity activity, String url, H5Callback h5Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        // Convenience overload: opens the H5 fragment visible by passing hidden as false.
        openH5Games(activity, url, false, h5Callback);
    }

    /**
     * 打开H5页面
     * @param activity
     * @param url url地址
     * @param hidden 是否默认隐藏：true：默认隐藏，false-默认显示
     * @param h5Callback 回调监听
     */
    public static void openH5Games(Activity activity, String url, boolean hidden, H5Callback h5Callback) {
        // A null activity is logged and ignored. A null or empty url is also ignored, because
        // TextUtils.isEmpty covers both, so nothing is tracked and no callback is stored.
        if (activity == null){
            Q1LogUtils.e(Q1LogTagType.CALL, "openH5Games Activity 不能为空");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            EventParams params = new EventParams.Builder().action("h5Open").build();
            // The h5Open start event is reported before the fragment is built, so it is sent even
            // if the fragment later fails to load.
            trackStartEvent(params);
            // A new fragment is created on every open and becomes the one showH5Games and
            // hideH5Games control.
            webFragment = new GamesWebFragment();
            Bundle bundle = new Bundle();
            // The page address travels to the fragment in its arguments Bundle under the key
            // "url".
            bundle.putString("url", url);
            webFragment.setArguments(bundle);
            // Added into android.R.id.content, the activity's root content view, so the page sits
            // over the game's own layout.
            activity.getFragmentManager().beginTransaction().add(android.R.id.content,webFragment).commit();
            if (hidden){
                // Hiding uses a second transaction. Both are committed in order on the same
                // manager, so the hide runs after the add; a hidden fragment can later be revealed
                // with showH5Games.
                activity.getFragmentManager().beginTransaction().hide(webFragment).commit();
            }
            // The callback is stored only after the fragment transactions are committed.
            OtherCallbackManager.getInstance().setH5Callback(h5Callback);
        }
    }

    /**
     * 打开H5页面
     * @param url url地址
     * @param direction 方向
     * @param windowType 窗口类型
     * @param h5Callback 回调监听
     */
    public static void openH5Games(String url, int direction, int windowType, H5Callback h5Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");

        // A null or empty url does nothing, including no h5Open event and no callback
        // registration.
        if (!TextUtils.isEmpty(url)) {
            EventParams params = new EventParams.Builder().action("h5Open").build();
            trackStartEvent(params);
            // Compared with the five-argument openLink, this call fixes isFullScreen to false and
            // showNavigationBar to true, and passes true where openLink passes false as the last
            // argument.
            X5SdkHelper.openUrl(url, false, true, direction, windowType, true);
            OtherCallbackManager.getInstance().setH5Callback(h5Callback);
        }
    }

    /**
     * 打开外网链接
     *
     * @param url 链接
     */
    @Deprecated
    public static void openH5Url(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url);
        // Single-argument form leaves every display option to WebHelper.openH5Url(url).
        WebHelper.openH5Url(url);
    }

    /**
     * 打开外网链接
     *
     * @param url url
     * @param windowType 窗口类型
     */
    public static void openH5Url(String url,int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url+",windowType:"+windowType);
        // Fixes isFullScreen to false and the direction to Configuration.ORIENTATION_LANDSCAPE;
        // only the window type is left to the caller.
        WebHelper.openH5Url(url,false,Configuration.ORIENTATION_LANDSCAPE,windowType);
    }

    /**
     * 打开外网链接
     *
     * @param url url
     * @param openH5Entity 参数实体
     */
    public static void openH5Url(String url,OpenH5Entity openH5Entity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url);
        // All display options come from the OpenH5Entity, which is handed to WebHelper unchanged.
        WebHelper.openH5Url(url, openH5Entity);
    }

    /**
     * 打开外网链接
     *
     * @param url          url
     * @param isFullScreen 是否 全屏
     * @param direction 方向
     */
    @Deprecated
    public static void openH5Url(String url, boolean isFullScreen, int direction) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url+",isFullScreen:"+isFullScreen);
        // Same as the four-argument form but without a window type, so WebHelper picks that
        // itself.
        WebHelper.openH5Url(url, isFullScreen, direction);
    }

    /**
     * 打开外网链接
     *
     * @param url          url
     * @param isFullScreen 是否 全屏
     * @param direction 方向
     * @param windowType 窗口类型
     */
    public static void openH5Url(String url, boolean isFullScreen, int direction,int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url+",isFullScreen:"+isFullScreen
                +",direction:"+direction+",windowType:"+windowType);
        // Every display option is taken from the caller and passed to WebHelper unchanged.
        WebHelper.openH5Url(url, isFullScreen, direction,windowType);
    }

    /**
     * 打开链接
     *
     * @param url   链接
     * @param close 打开后 链接是否关闭
     */
    @Deprecated
    public static void openLink(final String url, final boolean close) {

        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called, url is " + url);
        // url and close are final so that the anonymous Runnable can capture them;
        // WebHelper.openLink then runs on the main thread.
        Q1PlatformSDK.handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebHelper.openLink(url, close);
            }
        });
    }

    /**
     * 打开链接
     *
     * @param link         链接
     * @param isFullScreen 是否为全屏
     * @param direction 方向
     */
    @Deprecated
    public static void openLink(String link, boolean isFullScreen, int direction) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        // Unlike the two-argument openLink, this calls X5SdkHelper directly on the caller's
        // thread.
        X5SdkHelper.openUrl(link, isFullScreen, direction);
    }

    /**
     * 打开链接
     *
     * @param url          链接
     * @param isFullScreen 是否为全屏
     * @param direction 方向
     * @param windowType 窗口类型
     */
    @Deprecated
    public static void openLink(String url, boolean isFullScreen, boolean showNavigationBar, int direction, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        // The last argument is false here, whereas openH5Games(String, int, int, H5Callback)
        // passes true.
        X5SdkHelper.openUrl(url, isFullScreen, showNavigationBar, direction, windowType, false);
    }
    /**
     * 打开权限设置弹窗
     */
    public static void openPermissionSetting(int resId) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openPermissionSetting() called.");
        // The resource id is handed to UIManager together with the SettingPermissionDialog window,
        // which decides what the id is used for.
        UIManager.getInstance().show(CommonUIWindow.SettingPermissionDialog, resId);
    }

    /**
     * 三方拉起
     */
    public static void openSchemeUrl(final String scheme, final HashMap<String, String> params) {
        // The scheme and the params map are captured by reference, so changes the caller makes to
        // the map before the Runnable runs are seen by WebHelper.openSchemeUrl.
        Q1PlatformSDK.handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebHelper.openSchemeUrl(scheme, params);
            }
        });
    }

    /**
     * 统一支付 调用充值
     *
     * @param payParams 充值参数
     */
    public static void pay(PayParams payParams) {
        // Payment is entirely handled by PluginManager.
        PluginManager.sharedInstance().pay(payParams);
    }

    /**
     * 注册方法
     */
    public static void register() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.register() called.");
        // Registration flow is delegated to PluginManager.
        PluginManager.sharedInstance().register();
    }

    /**
     * 请求拍照权限
     *
     * @param callback PermissionCallback
     */
    public static void requestCameraPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed() called.");
        // This overload passes an empty description and true; the overload below differs only in
        // letting the caller supply the description text.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestCameraPermissionIfNeed("",
                callback, true);
    }

    /**
     * 请求拍照权限
     *
     * @param callback PermissionCallback
     */
    public static void requestCameraPermissionIfNeed(String permissionDescription,
                                                     PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed(permissionDescription) called.");
        // Same call as above but with the caller's description.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestCameraPermissionIfNeed(permissionDescription, callback, true);
    }

    /**
     * 请求通知权限
     *
     * @param callback PermissionCallback
     */
    public static void requestNotificationIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed() called.");
        // The notification, phone-state, record and sdcard pairs all follow the same pattern: one
        // overload passes an empty description, the other the caller's text, and both pass true as
        // the third argument.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestNotificationIfNeed("",
                callback, true);
    }

    /**
     * 请求通知权限
     *
     * @param callback PermissionCallback
     */
    public static void requestNotificationIfNeed(String permissionDescription,
                                                 PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestNotificationIfNeed(permissionDescription, callback, true);
    }

    /**
     * 申请权限
     *
     * @param permissions 申请的权限
     * @param callback    回调
     */
    public static void requestPermissions(String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        // Unlike the other permission requests, this takes an explicit permission array and an
        // InnerPermissionCallback, with no description and no third flag.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestPermissions(permissions,
                callback);
    }

    /**
     * 申请手机状态权限
     *
     * @param callback
     */
    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed() called.");
        // Phone-state request with an empty description.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestReadPhoneStatePermissionIfNeed(
                "", callback, true);
    }

    /**
     * 申请手机状态权限
     *
     * @param permissionDescription
     * @param callback
     */
    public static void requestReadPhoneStatePermissionIfNeed(String permissionDescription,
                                                             PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestReadPhoneStatePermissionIfNeed(permissionDescription, callback, true);
    }

    /**
     * 请求录音权限
     *
     * @param callback PermissionCallback
     */
    public static void requestRecordPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed() called.");
        // Record-audio request with an empty description.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestRecordPermissionIfNeed("",
                callback, true);
    }

    /**
     * 请求录音权限
     *
     * @param permissionDescription
     * @param callback              PermissionCallback
     */
    public static void requestRecordPermissionIfNeed(String permissionDescription,
                                                     PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestRecordPermissionIfNeed(permissionDescription, callback, true);
    }

    /**
     * 请求SD卡权限
     *
     * @param callback PermissionCallback
     */
    public static void requestSdcardPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed() called.");
        // Storage request with an empty description.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermissionIfNeed("",
                callback, true);
    }

    /**
     * 请求SD卡权限
     *
     * @param permissionDescription
     * @param callback              PermissionCallback
     */
    public static void requestSdcardPermissionIfNeed(String permissionDescription,
                                                     PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermissionIfNeed(permissionDescription, callback, true);
    }

    /**
     * 获得 SDK 版本号
     *
     * @return 获得 SDK 版本号
     */
    public static String sdkVersion() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.sdkVersion() called.");
        // The version string comes from AppUtils.getVersion().
        return AppUtils.getVersion();
    }

    /**
     * 主界面传入上下文对象
     *
     * @param activity 上下文对象
     */
    @Deprecated
    public static void setActivity(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setActivity() called.");
        // The activity goes to Q1Sdk first and then to ContextRepository; setMainActivity performs
        // the same two steps in the reverse order and also informs PluginManager.
        Q1Sdk.sharedInstance().setActivity(activity);
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
    }

    /**
     * 设置点击回调
     *
     * @param clickCallback 点击回调
     */
    public static void setClickCallback(ClickCallback clickCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setClickCallback() called.");
        // The click callback is kept by the OtherCallbackManager singleton, which also holds the
        // H5 callback set by openH5Games.
        OtherCallbackManager.getInstance().setClickCallback(clickCallback);
    }

    /**
     * 运营手动切换测试环境
     * @param environment
     */
    public static void setEnvironment(int environment) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.environment() called, environment is " + environment);
        // The environment number is logged and passed to Q1Sdk unchanged.
        Q1Sdk.sharedInstance().setEnvironment(environment);
    }

    /**
     * 设置 主活动 上下文、回调对象
     *
     * @param mainActivity 主活动
     */
    public static void setMainActivity(Activity mainActivity, Q1Callback q1Callback) {
        // The main activity is shared with three holders (ContextRepository, Q1Sdk and
        // PluginManager), so each part of the SDK sees the same activity.
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(mainActivity);
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setMainActivity() called.");
        Q1Sdk.sharedInstance().setActivity(mainActivity);
        PluginManager.sharedInstance().setActivity(mainActivity);
        // The callback is registered through the same GameConfigRepository.addQ1Callback call that
        // setQ1Callback uses.
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(q1Callback);
    }

    public static void setPrivacyState(boolean b) {
        // There is no neutral case: true reports agreement to PrivacyContext and false reports
        // refusal.
        if (b){
            PrivacyContext.getInstance().onAgreed();
        }else{
            PrivacyContext.getInstance().onRefused();
        }

    }

    /**
     * 老接口回调通知
     */
    public static void setQ1Callback(Q1Callback q1Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setQ1Callback() called.");
        // Same registration as the last step of setMainActivity, for games that set the activity
        // elsewhere.
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(q1Callback);
    }

    /**
     * 设置 radid & rsid
     *
     * @param radid 设备关联id
     * @param rsid  关联id
     */
    public static void setRadidAndRsid(String radid, String rsid) {
        Log.i("Q1SDK_SDK",
                "Q1PlatformSDK.setRadidAndRsid() called." + "radid:  " + radid + ", rsid: " + rsid);
        // Both ids are logged as given and then stored in AdInfoRepository.
        CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(radid, rsid);
    }

    /**
     * 设置上报信息
     */
    @Deprecated
    public static void setReporterInfo() {
        Log.i("Q1SDK_SDK",
                "Q1PlatformSDK.setReporterInfo() called,同步渠道方法");

    }

    /**
     * SDK相关类型 当前不做使用
     *
     * @param sdkType SDK相关类型
     */
    @Deprecated
    public static void setSdkType(SdkTypeEnum sdkType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setSdkType() called.");


    }

    @Deprecated
    public static void setU8InitListener(U8InitListener u8InitListener) {


    }

    /**
     * 渠道隐私政策配置是否需要展示
     *
     * @return true:需要展示，false:不需要展示
     */
    public static boolean shouldShowChannelPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowChannelPrivacyPolicy() called.");
        // Channel privacy visibility comes from PrivacyRepository.isShowChannelPrivacy().
        return CacheFactory.obtainRepository(PrivacyRepository.class).isShowChannelPrivacy();
    }

    /**
     * 隐私政策配置是否需要展示
     *
     * @return true:需要展示，false:不需要展示
     */
    public static boolean shouldShowPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowPrivacyPolicy() called.");
        // Answered by PrivacyRepository.shouldAgreePrivacyPolicy(), so true means the user still
        // has to agree.
        return CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy();
    }

    /**
     * 显示年龄层弹窗
     */
    @Deprecated
    public static void showAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgeUi() called.");
        // Like closeAgeUi, this only sends a RegulatoryType value; here the value asks for the age
        // view to be shown.
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_SDK_AGE_VIEW);
    }

    /**
     * 显示用户协议
     */
    @Deprecated
    public static void showAgreementPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgreementPage() called.");
        // Shows the agreement page by sending SHOW_AGREEMENT_PAGE on the regulatory channel.
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_AGREEMENT_PAGE);
    }

    /**
     * 显示游戏中的修改密码弹窗
     */
    public static void showChangeAccountPassword() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChangeAccountPassword() called.");
        // Posts directly to the showUpdatePassDialog channel without going through
        // handleViewOnUiThread first, unlike the float-ball methods.
        LiveDataBus.get().with(BusForeverConstant.User.showUpdatePassDialog).postValue(null);
    }

    /**
     * 渠道隐私协议展示
     *
     * @param privacyPolicyCallback 协议回调
     */
    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback privacyPolicyCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChannelPrivacyPolicy() called.");
        // The callback is passed to UIManager along with the ChannelPrivacyPolicyDialog window.
        UIManager.getInstance().show(CommonUIWindow.ChannelPrivacyPolicyDialog,privacyPolicyCallback);
    }

    /**
     * 隐私政策
     *
     * @param privacyPolicyCallback 隐私政策回调
     */
    public static void showComplianceView(PrivacyPolicyCallback privacyPolicyCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showComplianceView() called.");
        // Same pattern as the channel version but with the PrivacyPolicyDialog window.
        UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, privacyPolicyCallback);
    }

    /**
     * 显示悬浮球控件
     */
    public static void showFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideFloatBall() called.");
        // Counterpart of hideFloatBall: it moves to the main thread and posts a null signal on the
        // showFloatBall channel.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveDataBus.get().with(BusForeverConstant.User.showFloatBall).postValue(null);
            }
        });
    }

    public static void showH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showH5Games() called.");
        // Same guards as hideH5Games; a call before any openH5Games only logs.
        if (activity == null){
            Q1LogUtils.e(Q1LogTagType.CALL, "showH5Games Activity 不能为空");
            return;
        }
        if (webFragment == null){
            Q1LogUtils.e(Q1LogTagType.CALL, "showH5Games webFragment 不能为空");
            return;
        }
        // Reveals the stored fragment, for example one opened with hidden set to true.
        activity.getFragmentManager().beginTransaction().show(webFragment).commit();
    }

    /**
     * 显示注销界面
     */
    @Deprecated
    public static void showLogoffPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showLogoffPage() called.");
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_LOGOFF_PAGE);
    }

    /**
     * 显示可用协议（用户协议，服务协议等）
     */
    public static void showPrivacyPolicyView() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called.");
        // No-argument form lets WebHelper choose which agreements to show.
        WebHelper.showPrivacyPolicyView();
    }

    /**
     * 显示可用协议（用户协议，服务协议等）
     *
     * @param type
     */
    public static void showPrivacyPolicyView(final int type) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called, type is " + type);
        // type is forwarded unchanged to WebHelper.
        WebHelper.showPrivacyPolicyView(type);
    }

    /**
     * 红包入口弹窗
     */
    public static void showRedPacketView() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRedPacketView() called.");
        // The red-packet entry is shown by PluginManager.
        PluginManager.sharedInstance().showRedPacket();
    }

    /**
     * 防沉迷、注册、协议相关
     *
     * @param typeEnum typeEnum
     */
    public static void showRegulatoryView(final Q1PlatformEnum.RegulatoryType typeEnum) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRegulatoryView() called, typeEnum is " + typeEnum);
        // Like the float-ball methods, this is routed through handleViewOnUiThread, so setValue
        // runs on the main thread whatever thread the caller is on.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This channel is typed with RegulatoryType and is written with setValue, so
                // observers get the enum value itself. The same channel carries both show and hide
                // requests, such as SHOW_SDK_AGE_VIEW and HIDE_SDK_AGE_VIEW.
                LiveDataBus.get().with(BusForeverConstant.User.showRegulatoryView,
                        Q1PlatformEnum.RegulatoryType.class).setValue(
                        typeEnum);
            }
        });
    }

    public static void showShareDialog(Activity activity, ThirdShareInfo info){
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showShareDialog() called");
        // Only a non-null info is stamped with source value 2; a null info still reaches UIManager
        // unchanged.
        if (info != null){
            info.setSource(2);
        }
        UIManager.getInstance().show(CommonUIWindow.ThirdShareDialog,activity,info);
    }

    /**
     * 展示更新App弹窗
     *
     * @param apkUrl     apk下载资源地址
     * @param content    提示内容
     * @param isForce    是否强制更新
     */
    public static void showUpdateApkDialog(String apkUrl, String content, boolean isForce) {
        // Q1Sdk shows the update dialog using the download URL, the text and the force flag as
        // given.
        Q1Sdk.sharedInstance().showUpdateApkDialog(apkUrl,content, isForce);
    }

    /**
     * 调用渠道用户中心（部分渠道可以不处理）
     */
    public static void showUserCenter() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showUserCenter() called.");
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The user center is opened from inside the Runnable, so
                // PluginManager.showUserCenter runs on the main thread.
                PluginManager.sharedInstance().showUserCenter();
            }
        });
    }

    /**
     * 启动App或者小游戏
     *
     * @param appId
     */
    @Deprecated
    public static void startApp(String appId) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.startApp() called.");
    }

    /**
     * 游戏暴露给中间件或者SDK的事件数据
     *
     * @param entity  UnitySDKEventEntity
     */
    public static void storeUnitySDKEvent(UnitySDKEventEntity entity){
        // The entity is stored through Q1HelperUtils.setUnitySDKEvent.
        Q1HelperUtils.setUnitySDKEvent(entity);
    }

    /**
     * 切换账号
     */
    public static void switchAccount() {
        PluginManager.sharedInstance().switchAccount();
    }

    /**
     * 灵犀TapTap开启评论区功能
     *
     * @param appId tapTap商品id
     * @return true:拉起tapTap评论区，false:未拉起
     */
    public static boolean tapTapOpenReviewInTapTap(String appId){
        // The boolean comes straight from Q1Sdk, which reports whether the review page was
        // launched.
        return Q1Sdk.sharedInstance().tapTapOpenReviewInTapTap(appId);
    }

    /**
     * 灵犀TapTap更新功能
     *
     * @param callback 更新结果回调
     */
    public static void tapTapUpdateGame(IQ1Callback callback){
        // The callback is passed to Q1Sdk, which reports the update result through it.
        Q1Sdk.sharedInstance().tapTapUpdateGame(callback);
    }

    /**
     * 创建角色
     */
    public static void trackCreateRole(EventParams params) {
        // The trackXxx helpers overwrite whatever action params already had and pass the same
        // object on, so the caller's EventParams is changed; a null params throws at setAction.
        params.setAction("create");
        Q1PlatformSDK.trackUserEvent(params);
    }

    /**
     * 追踪灵犀事件
     *
     * @param eventName eventName
     * @param extra     data
     */
    @Deprecated
    public static void trackEvent(String eventName, String extra) {
        // Forwards to ReportDataHelper.track with the raw name and extra string.
        ReportDataHelper.track(eventName, extra);
    }

    /**
     * 退出游戏
     */
    @Deprecated
    public static void trackExitGame(EventParams eventParams) {
    }

    /**
     * 游戏升级
     */
    public static void trackLevelUp(EventParams params) {
        // Level-up is reported as the "upgrade" action through trackUserEvent.
        params.setAction("upgrade");
        Q1PlatformSDK.trackUserEvent(params);
    }

    /**
     * 开始登录
     */
    public static void trackLoginBegin(EventParams params) {
        params.setAction("loginBegin");
        // Login-begin is reported as the "loginBegin" action.
        Q1PlatformSDK.trackUserEvent(params);
    }

    /**
     * 支付开始
     */
    @Deprecated
    public static void trackPayBegin(EventParams params) {
        params.setAction("payBegin");
        Q1PlatformSDK.trackUserEvent(params);
    }

    /**
     * 支付取消
     */
    @Deprecated
    public static void trackPayCancel(EventParams params) {
        params.setAction("payCancel");
        Q1PlatformSDK.trackUserEvent(params);
    }

    /**
     * 支付结束
     */
    @Deprecated
    public static void trackPayEnd(EventParams params) {
        params.setAction("payEnd");
        Q1PlatformSDK.trackUserEvent(params);
    }

    /**
     * 支付错误
     */
    @Deprecated
    public static void trackPayError(EventParams params) {
        params.setAction("payError");
        Q1PlatformSDK.trackUserEvent(params);
    }

    /**
     * 灵犀游戏日志报表新接口，将预置参数上传
     */
    public static void trackPresetEventV2(String presetKey, ReportBuilder builder) {
        GameReportApi.trackPresetEvent(presetKey, builder);
    }

    /**
     * 进入游戏
     */
    public static void trackRoleLogin(EventParams params) {
        // The user event is reported first; only then is the role-login flag set in
        // GameDataManager and true posted on the PUSH roleLogin channel for its observers.
        params.setAction("login");
        Q1PlatformSDK.trackUserEvent(params);
        GameDataManager.getInstance().setRoleLogin(true);
        LiveDataBus.get().with(BusForeverConstant.PUSH.roleLogin, Boolean.class).postValue(true);
    }

    /**
     * 进入游戏失败
     */
    public static void trackRoleLoginError(EventParams params) {
        // Failed role login is reported as the "loginError" action.
        params.setAction("loginError");
        Q1PlatformSDK.trackUserEvent(params);
    }

    /**
     * 游戏退出
     */
    public static void trackRoleLogout(EventParams params) {
        // Role logout is reported as the "logout" action.
        params.setAction("logout");
        Q1PlatformSDK.trackUserEvent(params);
    }

    /**
     * 追踪sdk登录
     */
    public static void trackSdkLogin(EventParams params) {

    }

    /**
     * sdk登入失败
     */
    public static void trackSdkLoginError(EventParams params) {

    }

    /**
     * 选择服务器
     */
    public static void trackSelectServer(EventParams params) {
        // The "selectServer" action makes trackUserEvent save the server id and name, unless
        // needSaveRoleInfo claims the event first.
        params.setAction("selectServer");
        Q1PlatformSDK.trackUserEvent(params);
    }

    /**
     * 追踪事件
     *
     * @param eventParams 事件参数 {@link EventParams}
     */
    @Deprecated
    public static void trackStartEvent(EventParams eventParams) {
        // The extra string is split into a map by ReportUtils.decomposeExtra, and the action
        // becomes the event name for the map overload; a null eventParams throws here.
        Map<String, Object> map = ReportUtils.decomposeExtra(eventParams.getExtra());
        Q1PlatformSDK.trackStartEvent(eventParams.getAction(), map);
    }

    /**
     * 追踪事件
     *
     * @param event 事件
     * @param json  数据
     */
    public static void trackStartEvent(String event, String json) {
        Map<String, Object> map = ReportUtils.decomposeExtra(json);
        // Start events go to THINKING_SDK and BC_START, while user events go to THINKING_SDK and
        // BC_USER.
        ReportApi.action(event)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .ext(map)
                .track();
    }

    /**
     * 追踪事件
     *
     * @param event eventName
     * @param data  数据
     */
    public static void trackStartEvent(String event, Map<String, Object> data) {
        // Same reporting chain as the JSON overload, but the caller's map is passed to ext
        // unchanged.
        ReportApi.action(event)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .ext(data)
                .track();
    }

    /**
     * 灵犀游戏日志报表新接口，将上传属性
     */
    public static void trackStartEventV2(String presetKey, HashMap<String, Object> properties, HashMap<String, Object> shareIntegrationType) {
        // The V2 start, thinking and user methods hand their key and both maps unchanged to the
        // matching GameReportApi method.
        GameReportApi.trackStartEvent(presetKey, properties, shareIntegrationType);
    }

    /**
     * 游戏日志报表新接口（BC_TA）
     */
    public static void trackThinkingEventV2(String logKey, HashMap<String, Object> properties, HashMap<String, Object> shareIntegrationType) {
        GameReportApi.trackThinkingEvent(logKey, properties, shareIntegrationType);
    }

    /**
     * 追踪更新开始
     *
     * @param extra 扩展参数
     */
    public static void trackUpdateBegin(String extra) {
        // The update helpers build a fresh EventParams with a fixed action and the caller's extra
        // string, then go through trackStartEvent(EventParams), which decomposes that string.
        trackStartEvent(new EventParams.Builder().action("updateBegin").extra(extra).build());
    }

    /**
     * 追踪更新结束
     *
     * @param extra 扩展参数
     */
    public static void trackUpdateEnd(String extra) {
        trackStartEvent(new EventParams.Builder().action("updateEnd").extra(extra).build());
    }

    /**
     * 追踪更新错误
     *
     * @param extra 扩展参数
     */
    public static void trackUpdateError(String extra) {
        trackStartEvent(new EventParams.Builder().action("updateError").extra(extra).build());
    }

    /**
     * 追踪用户事件
     *
     * @param eventParams 事件参数 {@link EventParams}
     */
    @Deprecated
    public static void trackUserEvent(EventParams eventParams) {
        // GameData is derived from the whole EventParams, while only its extra string becomes the
        // report's ext map.
        Map<String, Object> map = ReportUtils.decomposeExtra(eventParams.getExtra());
        Q1PlatformSDK.trackUserEvent(eventParams.getAction(), GameData.event2GameData(eventParams), map);
    }

    /**
     * 追踪用户事件
     *
     * @param event    事件
     * @param gameData 事件参数
     * @param json     数据
     */
    public static void trackUserEvent(String event, GameData gameData, String json) {
        // If needSaveRoleInfo accepts the event, the full GameData is saved and the server branch
        // is skipped. Otherwise the name is compared case-insensitively with "selectServer", so
        // "SelectServer" and "SELECTSERVER" both match, and only the server id and name are
        // stored. A null or empty event skips the server branch.
        if (GameDataManager.getInstance().needSaveRoleInfo(event)) {
            GameDataManager.getInstance().save(gameData);
        } else if (!TextUtils.isEmpty(event)&&"selectServer".toLowerCase().equals(event.toLowerCase())){
            GameDataManager.getInstance().saveServerInfo(gameData.getServerId(),gameData.getServerName());
        }
        // Decoding happens after the save, so the stored game data does not depend on the JSON.
        Map<String, Object> map = ReportUtils.decomposeExtra(json);
        ReportApi.action(event)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .ext(map)
                .track();
    }

    /**
     * 追踪用户事件
     *
     * @param event    事件
     * @param gameData 事件参数
     * @param data     数据
     */
    public static void trackUserEvent(String event, GameData gameData, Map<String, Object> data) {
        // Same save rules as the JSON overload; any change to this branching has to be made in
        // both so the two overloads treat events alike.
        if (GameDataManager.getInstance().needSaveRoleInfo(event)) {
            GameDataManager.getInstance().save(gameData);
        } else if (!TextUtils.isEmpty(event)&&"selectServer".toLowerCase().equals(event.toLowerCase())){
            GameDataManager.getInstance().saveServerInfo(gameData.getServerId(),gameData.getServerName());
        }
        // Reports to the same two targets as the JSON overload, with the caller's map used as ext
        // directly.
        ReportApi.action(event)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .ext(data)
                .track();
    }

    /**
     * 灵犀游戏日志报表新接口，将用户事件上传
     */
    public static void trackUserEventV2(String presetKey, HashMap<String, Object> properties, HashMap<String, Object> shareIntegrationType) {
        // Forwards the preset key and both maps unchanged to GameReportApi.trackUserEvent.
        GameReportApi.trackUserEvent(presetKey, properties, shareIntegrationType);
    }

    /**
     * 登录成功
     */
    public static void trackUserLogin(EventParams params) {
        params.setAction("userLogin");
        // Successful SDK user login is reported as "userLogin".
        Q1PlatformSDK.trackUserEvent(params);
    }

    /**
     * SDK登录错误
     */
    public static void trackUserLoginError(EventParams params) {
        params.setAction("userLoginError");
        // SDK user login failure is reported as "userLoginError".
        Q1PlatformSDK.trackUserEvent(params);
    }

    /**
     * 上传图片信息
     *
     * @param title       任务标题
     * @param content     任务描述
     * @param requestTime 任务截至时间
     * @param jumpAppId   跳转id
     * @param jumpUrl     跳转url
     * @param isLocal     是否需要异步转同步任务
     */
    @Deprecated
    public static void uploadImage(String title,
                                   String content,
                                   String requestTime,
                                   String jumpAppId,
                                   String jumpUrl,
                                   int isLocal) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called.");
        // The older overload passes an empty omissionId, while the newer one below passes the
        // caller's task id to the same showImageDialog call.
        CacheFactory.obtainUseCase(UploadImageUseCase.class).showImageDialog(title,
                content,
                requestTime,
                jumpAppId,
                jumpUrl,
                isLocal,
                "");
    }

    /**
     * 上传图片信息
     *
     * @param title       任务标题
     * @param content     任务描述
     * @param requestTime 任务截至时间
     * @param jumpAppId   跳转id
     * @param jumpUrl     跳转url
     * @param isLocal     是否需要异步转同步任务
     * @param omissionId  任务 id
     */
    public static void uploadImage(String title,
                                   String content,
                                   String requestTime,
                                   String jumpAppId,
                                   String jumpUrl,
                                   int isLocal,
                                   String omissionId) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called, imageId is " + omissionId);
        // The omissionId given here is the task id that getImageReviewStatus later takes to look
        // up the review result.
        CacheFactory.obtainUseCase(UploadImageUseCase.class).showImageDialog(title,
                content,
                requestTime,
                jumpAppId,
                jumpUrl,
                isLocal,
                omissionId);
    }

    /**
     * 游客账号升级为正式账号
     */
    public static void visitorUpgrade() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.visitorUpgrade() called.");
        // The upgrade flow is run by PluginManager.
        PluginManager.sharedInstance().visitorUpgrade();
    }
}
