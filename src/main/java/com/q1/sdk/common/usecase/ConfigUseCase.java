/*
 * Fetches the SDK's remote configuration and answers feature questions from it. doGetInitConfig
 * first asks the server for the config version and compares it with the cached one. A match reuses
 * the cached ConfigEntity; a mismatch, a failed version request or unusable cached data leads to
 * doGetConfigAppSetting, which downloads the full config. Both paths end in setConfigEntityData,
 * which stores the entity and derived flags, sends reports and bus notifications, and only then
 * calls the callback. Most other methods read the stored entity from ConfigRepository on every
 * call, while the VIP getters read the vipResultBean field set through setVipResultBean.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AuthEntity;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.PayEntity;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 服务接口类. 获取配置相关
 * @Package: com.q1.sdk.common.usecase
 */

public class ConfigUseCase implements IUseCase {

    public static final String TAG = "ConfigService ";
    /**
     * Code stored in the Q1HelperEntity result after a successful config download; failures store
     * the request's own error code instead.
     */
    public static final int RESULT_CODE = 0;
    /**
     * Starts as an empty bean, so the VIP getters have an object to read before setVipResultBean
     * is first called; it is replaced, not merged, by the setter.
     */
    public VipEntity.ResultBean vipResultBean = new VipEntity.ResultBean();

    /**
     * @description: 判断当前是否显示用户中心
     */
    private boolean isUserCenterFeature() {
        // The user-center switch is on only for the value 1; every other value, including 0, turns
        // the float-button getters below into their empty defaults.
        int result = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsUserCenterFeature();
        return result == 1;
    }

    /**
     * Returns the init flag at once; when it is false, the tip and error report are queued on the
     * main thread pool, so the caller gets false before the toast appears.
     */
    public boolean checkInited() {
        boolean mInit = CacheFactory.obtainRepository(GameConfigRepository.class).isSdkInit();
        Q1LogUtils.i(Q1LogTagType.INIT, "xxxxxxxxxxmInit:" + mInit + "");

        if (mInit) {
            return true;
        }

        // Showing the toast needs the UI thread, so the work is handed to the MAIN pool instead of
        // running on whatever thread called checkInited.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_01);
                Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                Q1ToastUtils.showTipsAndReport(activity, toastCode);
                // Reports the same code and message that the toast showed, so the tip and the init
                // error event carry matching values.
                CacheFactory.obtainUseCase(InitUseCase.class).reportInitError(toastCode.errorCode, toastCode.errorMsg);
            }
        });

        return false;
    }

    /**
     * Passes isRetrying through to both requests, so a retry is also treated as a retry by the
     * config download and its error reporting.
     */
    public void doGetInitConfig(final boolean isRetrying, final InnerCallback<ConfigEntity> callback) {

        CommonApiRequest.getInstance().getConfigVersion(isRetrying, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                String serverVersionCode = data;
                String localVersionCode = CacheFactory.obtainRepository(ConfigRepository.class).getConfigVersion();
                Q1LogUtils.i(Q1LogTagType.CONFIG, TAG + "getConfigVersion() onSuccess 获取到的版本号 " + serverVersionCode + "; 本地的版本号: " + localVersionCode);
                // Only an exact version match lets the cached config be reused; any difference, in
                // either direction, triggers a fresh download.
                if (StringUtil.equals(localVersionCode, serverVersionCode)) {
                    Q1LogUtils.i(Q1LogTagType.CONFIG, TAG + "getConfigVersion() onSuccess 版本号一致，不请求接口");
                    // 从本地获取配置对象
                    ConfigEntity configEntity = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
                    // A matching version alone is not enough: with no cached entity there is
                    // nothing to hand to setConfigEntityData, so the download runs anyway.
                    if (configEntity == null) {
                        Q1LogUtils.i(Q1LogTagType.CONFIG, TAG + "getConfigVersion() onSuccess， 本地 configEntity 对象为空，需要请求接口");
                        doGetConfigAppSetting(isRetrying, serverVersionCode, callback);
                        return;
                    }
                    // An entity without an id or name is treated like a missing one, so a stored
                    // but incomplete config is fetched again instead of being reused.
                    if (TextUtils.isEmpty(configEntity.getId()) || TextUtils.isEmpty(configEntity.getName())) {
                        Q1LogUtils.i(Q1LogTagType.CONFIG, TAG + "getConfigVersion() onSuccess， 本地 configEntity 数据为空，需要请求接口");
                        doGetConfigAppSetting(isRetrying, serverVersionCode, callback);
                        return;
                    }
                    // Reuses the cached entity through the same path as a fresh download, so the
                    // success report, bus events and callback still happen on a cache hit.
                    setConfigEntityData(configEntity, msg, callback);
                } else {
                    Q1LogUtils.i(Q1LogTagType.CONFIG, TAG + "getConfigVersion() onSuccess 版本号不一致，请求接口");
                    doGetConfigAppSetting(isRetrying, serverVersionCode, callback);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Q1LogUtils.w(Q1LogTagType.CONFIG, "Q1SDK.getConfigVersion onFailure" + errorMsg);
                // The version lookup failed, so the config is downloaded anyway with an empty
                // version; on success that empty value is what gets stored as the cached version.
                doGetConfigAppSetting(isRetrying, "", callback);
            }
        });
    }

    /**
     * 真正请求后台配置
     *
     * @param configVersion 外部传入的版本号
     * @param callback      回调
     */
    public void doGetConfigAppSetting(final boolean isRetrying, final String configVersion, final InnerCallback<ConfigEntity> callback) {

        CommonApiRequest.getInstance().getConfig(isRetrying, new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity data, String msg) {
                // A successful response without a body is reported to the callback as failure code
                // -1, and nothing is cached in that case.
                if (data == null) {
                    if (callback != null) {
                        callback.onFailure(-1, "doGetConfigAppSetting.getConfig() ConfigEntity data is null");
                    }
                    Q1LogUtils.w(Q1LogTagType.CONFIG, TAG + "doGetConfigAppSetting() getConfig data is null ");
                    return;
                }

                /* 重要数据写入缓存 */
                CacheFactory.obtainRepository(ConfigRepository.class).setConfigVersion(configVersion);
                // 保存成功
                Q1HelperEntity configResultEntity = new Q1HelperEntity(RESULT_CODE, msg);
                // The version is written before setConfigEntityData runs, so the next
                // doGetInitConfig compares against the version that came with this download.
                CacheFactory.obtainRepository(ConfigRepository.class).setConfigResultEntity(configResultEntity);
                setConfigEntityData(data, msg, callback);
            }

            @Override
            public void onFailure(final int errorCode, String errorMsg) {
                // The callback hears about the failure first; the error report and the stored
                // failure result follow, so a callback that reads the stored result at once may
                // still see the previous one.
                Q1LogUtils.w(Q1LogTagType.CONFIG, TAG + "doGetConfigAppSetting() getConfig onFailure:" + errorMsg + ",code:" + errorCode);
                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg);
                }
                reportConfigError(isRetrying, errorCode, errorMsg);
                Q1HelperEntity configResultEntity = new Q1HelperEntity(errorCode, errorMsg);
                CacheFactory.obtainRepository(ConfigRepository.class).setConfigResultEntity(configResultEntity);
            }
        });
    }

    /**
     * 上报配置失败情况
     *
     * @param errorCode 错误状态码
     */
    private void reportConfigError(boolean isRetrying, int errorCode, String errorMsg) {
        // Retries are not reported, so repeated failures in a retry loop produce one report from
        // the first attempt rather than one per attempt.
        if (isRetrying) {
            Q1LogUtils.w(Q1LogTagType.HTTP, "配置接口 重复频繁请求，不进行上报; code = " + errorCode + "; message = " + errorMsg);
            return;
        }
        // 解密失败
        if (errorCode == -2) {
            ReportApi.action("configDecryptError")
                    .target(ReportTarget.THINKING_SDK)
                    .target(ReportTarget.BC_USER)
                    .newCall()
                    .track();
        }

        ReportApi.action("getConfigError")
                .ext("message", errorMsg)
                .ext("errorCode", errorCode)
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
    }

    /**
     * Shared end point for cached and freshly downloaded configs; it stores the entity, sends
     * reports and events, and finally calls the callback with the same data and message.
     */
    private void setConfigEntityData(ConfigEntity data, String msg, InnerCallback<ConfigEntity> callback) {
        // 环境改变后，获取了配置信息，发送通知到H5界面，用于更新
        LiveDataBus.get()
                .with(BusForeverConstant.Config.onChangeEnvironment)
                .setValue(null);
        Q1LogUtils.i(Q1LogTagType.CONFIG, TAG + "appsetting 后台配置：" + data.toString());

        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Missing id or name only shows a tip and reports an error; processing continues, so such
        // a config is still stored, marked successful and passed to the callback.
        if (TextUtils.isEmpty(data.getId()) || TextUtils.isEmpty(data.getName())) {
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_01);
            Q1ToastUtils.showTipsAndReport(activity, toastCode);
            ReportApi.action("getConfigError")
                    .ext("message", toastCode.errorMsg)
                    .ext("code", toastCode.errorCode)
                    .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                    .track();
        }

        // 配置接口成功
        CacheFactory.obtainRepository(ConfigRepository.class).setConfigSuc(true);

        Q1LogUtils.d(Q1LogTagType.CONFIG, TAG + " setConfigEntityData() isPrivacyPolicy:" + data.getIsPrivacyPolicy());

        // The success report always carries errorCode 0 plus the config name, id and server
        // message; a missing name or id goes in as null.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("configName", data.getName());
        hashMap.put("configId", data.getId());
        hashMap.put("message", msg);
        hashMap.put("errorCode", 0);
        ReportApi.action("getConfigSuc")
                .ext(hashMap)
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();

        // Only isCheckUpdate equal to 1 turns the update check on; every other value turns it off.
        CacheFactory.obtainRepository(ConfigRepository.class).setNeedMender(data.getIsCheckUpdate() == 1);
        CacheFactory.obtainRepository(ConfigRepository.class).setHostType(data.getHostType());
        // After this line the getters in this class read the new entity, since they all fetch it
        // from the repository on each call.
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(data);
        // An empty domain leaves the previously stored domain in place instead of clearing it.
        if (!TextUtils.isEmpty(data.getDomain())) {
            CacheFactory.obtainRepository(ConfigRepository.class).setDomain(data.getDomain());
        }

        // When the server does not mark this build for internal testing, the local q1_debug flag
        // is cleared, so the tip below can only appear while both the server and the local flag
        // agree.
        if (data.getInternalTest() != CommConstants.Q1_DEBUG) {
            SpUtils.putBoolean("q1_debug", false);
        }
        if (SpUtils.getBoolean("q1_debug") && data.getInternalTest() == CommConstants.Q1_DEBUG) {
            Q1ToastUtils.showTips(activity, ResUtils.getString(R.string.q1_debug_jump));
        }

        // Hands the protocol version to the privacy repository on every config load, cached or
        // downloaded.
        CacheFactory.obtainRepository(PrivacyRepository.class).setProtocolVersionUpdate(data.getProtocolVersion());

        // 通知配置接口请求完毕
        LiveDataBus.get()
                .with(BusForeverConstant.Config.onConfigState)
                .postValue(true);

        // The callback is optional; a null callback still gets all the caching and reporting done
        // above.
        if (callback != null) {
            callback.onSuccess(data, msg);
        }
    }

    /**
     * 初始化上报
     *
     * @param message  事件名
     * @param property 上报属性
     * @param errorId  错误 id
     */
    private void setReport(String message, String property, int errorId) {
        ReportApi.action(message)
                .params(ReportUtils.getPropertiesMap(property, errorId))
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    public String getDomain() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
    }

    /**
     * Returns 0 when the user-center switch is off, regardless of the configured percentage.
     */
    public int getFloatBtnPercentage() {
        if (isUserCenterFeature()) {
            return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnPercentage();
        }
        return 0;
    }

    /**
     * @description: 获取悬浮球H5页资源地址
     */
    public String getFloatBtnH5Url() {
        if (isUserCenterFeature()) {
            return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnH5Url();
        }
        return "";
    }

    /**
     * @description: 获取悬浮球跳转地址
     */
    public String getFloatBtnSchemeId() {
        if (isUserCenterFeature()) {
            return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnSchemeId();
        }
        return "";
    }

    /**
     * @description: 判断是否H5个人中心
     */
    public boolean isFloatBtnH5() {
        // The flag is read before the user-center check, so the entity must be loaded even when
        // the feature is off; 1 means H5 here and 2 means native in isFloatBtnNative, so both can
        // never be true together.
        int floatBtnFlag = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnFlag();
        return isUserCenterFeature() && floatBtnFlag == 1;
    }

    /**
     * @description: 判断是否Android原生个人中心
     */
    public boolean isFloatBtnNative() {
        int floatBtnFlag = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnFlag();
        return isUserCenterFeature() && floatBtnFlag == 2;
    }

    /**
     * @description: 获取内测标识
     */
    public int getInternalTest() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getInternalTest();
    }

    /**
     * @description: 获取用户中心H5地址
     */
    public String getUserCenterUrl() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getUserCenter();
    }

    public String getExtKeys() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getExtKeys();
    }

    /**
     * True when either the H5 url or the scheme id is present; both empty means the float button
     * has nothing to open.
     */
    private boolean needFloatConfig() {
        boolean needUcConfig = false;
        String floatBtnH5Url = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnH5Url();
        String floatBtnSchemeId = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnSchemeId();
        if (!TextUtils.isEmpty(floatBtnH5Url) || !TextUtils.isEmpty(floatBtnSchemeId)) {
            needUcConfig = true;
        }
        return needUcConfig;
    }

    public int getBindMobileState() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCusRegisterBindMoblie();
    }

    public int getSetPasswordHint() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getMobileRegister();
    }

    // vip
    public VipEntity.ResultBean getVipResultBean() {
        return vipResultBean;
    }

    public void setVipResultBean(VipEntity.ResultBean resultBean) {
        vipResultBean = resultBean;
    }

    /**
     * Only the value 1 opens VIP; this reads the stored config, whereas the other VIP methods read
     * vipResultBean.
     */
    public boolean vipIsOpen() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getVipIsOpen() == 1;
    }

    public boolean isSdkShow() {
        // Delegates the entrance-location check to Q1Utils using the bean's location value.
        return Q1Utils.isSdkShow(vipResultBean.getVipEntranceLocation());
    }

    public String vipSDKShowText() {
        Q1LogUtils.d(Q1LogTagType.CONFIG, "vipSDKShowText:" + vipResultBean.getVipSDKShowText());
        return vipResultBean.getVipSDKShowText();
    }

    public String vipContactInfo() {
        Q1LogUtils.d(Q1LogTagType.CONFIG, "vipContactInfo:" + vipResultBean.getVipContactInfo());
        return vipResultBean.getVipContactInfo();
    }

    public double vipDiffAmount() {
        // The amount is turned into text and parsed back as a double; a positive value is divided
        // by 100, for example 2550 becomes 25.5, while zero or a negative value is returned
        // unchanged.
        double vipReached = Double.valueOf(vipResultBean.getDiffAmount() + "");
        Q1LogUtils.d(Q1LogTagType.CONFIG, "vipReached:" + vipReached);
        if (vipReached > 0) {
            return vipReached / 100;
        }
        return vipReached;
    }

    public boolean vipIsPreShow() {
        Q1LogUtils.d(Q1LogTagType.CONFIG, "vipIsPreShow:" + vipResultBean.getVipIsPreShow());
        return vipResultBean.getVipIsPreShow() == 1;
    }

    public boolean vipReached() {
        Q1LogUtils.d(Q1LogTagType.CONFIG, "vipReached:" + vipResultBean.isReached());
        return vipResultBean.isReached();
    }

    public boolean vipIsCode() {
        Q1LogUtils.d(Q1LogTagType.CONFIG, "vipIsCode:" + vipResultBean.getVipContactType());
        // Contact type 2 is treated as a code, any other type is not.
        return vipResultBean.getVipContactType() == 2;
    }

    public List<Integer> getPayModeNew() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayModeNew();
    }

    /**
     * Reads the same payModeNew list as getPayModeNew, so both methods return the same list.
     */
    public List<Integer> getPasswordFreePayment() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayModeNew();
    }

    public List<PayEntity> getPayShow() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayShow();
    }

    public boolean isRecommendPay() {
        int isRecommendPay = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsRecommendPay();
        Q1LogUtils.d(Q1LogTagType.CONFIG, "是否推荐支付  1：是  0：否 isRecommendPay：" + isRecommendPay);
        return isRecommendPay == 1;
    }

    public boolean isWetPay() {
        // Pay mode 0 counts as WeChat and every other value, 1 included, as not WeChat.
        int isWetPay = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayMode();
        Q1LogUtils.d(Q1LogTagType.CONFIG, "0：微信， 1：支付宝 isWetPay：" + isWetPay);
        return isWetPay == 0;
    }

    public boolean needAuth() {
        // Real name value 1 means no verification is needed; every other value, including 3 which
        // shouldForceAuth checks, means it is.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealName() != 1;
    }

    /**
     * Game-login prompting needs both verification (realName not 1) and a fail prompt of 2;
     * needAuthRealTime uses the same rule with prompt 1, so at most one of the two is true.
     */
    public boolean needAuthGameLogin() {
        int realNameFailPrompt = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameFailPrompt();
        boolean needAuthGameLogin = needAuth() && realNameFailPrompt == 2;
        Q1LogUtils.d(Q1LogTagType.CONFIG, "是否游戏登录后在提示提示实名失败:" + needAuthGameLogin);
        return needAuthGameLogin;
    }

    public boolean needAuthRealTime() {
        int realNameFailPrompt = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameFailPrompt();
        boolean needAuthRealTime = needAuth() && realNameFailPrompt == 1;
        Q1LogUtils.d(Q1LogTagType.CONFIG, "是否实时提示实名失败:" + needAuthRealTime);
        return needAuthRealTime;
    }

    /**
     * Starts with an empty list, so an empty rewardSchemes, a failed parse or a null bean all
     * return an empty list instead of null.
     */
    public List<AuthEntity.AuthBean> getAuthList() {
        List<AuthEntity.AuthBean> authEntityList = new ArrayList<>();
        // 实名提示商品
        String rewardSchemes = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRewardSchemes();
        // Gson errors are caught and logged, so malformed reward JSON never escapes this method.
        try {
            if (!TextUtils.isEmpty(rewardSchemes)) {
                AuthEntity authEntity = GsonUtils.toBean(rewardSchemes, AuthEntity.class);
                if (authEntity != null) {
                    Q1LogUtils.d(Q1LogTagType.CONFIG, "xxxxxauthEntityList" + authEntity.getGoods().size());
                    // Returns the parsed bean's goods list itself, which may be null if the JSON
                    // had no goods; the size call above throws in that case, and the catch then
                    // returns the empty list.
                    authEntityList = authEntity.getGoods();
                }
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.CONFIG, "getAuthList gson exception：" + e.getMessage());
        }
        return authEntityList;
    }

    public int getMobileBindPopUp() {
        int mobileBindPopUp = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getMobileBindPopUp();
        Q1LogUtils.d(Q1LogTagType.CONFIG, "手机绑定  0：不显示；1：显示:" + mobileBindPopUp);
        return mobileBindPopUp;
    }

    public int getAgeAppropriate() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriate();
    }

    /**
     * Any value other than 0 shows the age rating, whatever getAgeAppropriate returns.
     */
    public boolean showAgeAppropriate() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriate() != 0;
    }

    public int getAgeAppropriatePosition() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriatePosition();
    }

    public String getAgeAppropriateUrl() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriateUrl();
    }

    public String getLoginImagePath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getImagesPath();
    }

    public boolean needShowLogoDisplay() {
        // Logo value 1 hides the logo; value 3 makes both this and needCustomShowLogoDisplay true.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoDisplay() != 1;
    }

    public boolean needCustomShowLogoDisplay() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoDisplay() == 3;
    }

    public boolean needShowAddiction() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPreventionAddiction() == 1;
    }

    public boolean needPolicyAgreement() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPolicyAgreementStatus() == 1;
    }

    public boolean needFillRandomPassword() {
        // Any value other than 0 fills a random password; value 2 additionally means no login UI,
        // as needFillRandomNoUi checks.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFillRandomPassword() != 0;
    }

    public boolean needFillRandomNoUi() {
        boolean isNotVisible = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFillRandomPassword() == 2;
        Q1LogUtils.i(Q1LogTagType.CONFIG, "needFillRandomShowLoginUi:" + isNotVisible);
        return isNotVisible;
    }

    public boolean needAntiFraudPropaganda() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAntiFraudPropaganda() == 1;
    }

    public String getCustomerServiceContact() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCustomerServiceContact();
    }

    public String getRealNameContent() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameContent();
    }

    public String getRealNameContentRichText() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameContentRichText();
    }

    public String getPrivacyPolicyText() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPrivacyPolicyProtocolText();
    }

    public boolean needVisitorHint() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsVisitorRegisterUpdate() == 1;
    }

    public boolean shouldForceAuth() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealName() == 3;
    }

    public boolean needShowQuickSwitchOpen() {
        int loginQuickSwitchOpen = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginQuickSwitchOpen();
        Q1LogUtils.d(Q1LogTagType.CONFIG, "needShowQuickSwitchOpen:" + loginQuickSwitchOpen);
        return loginQuickSwitchOpen == 1;
    }

    /**
     * Before the config has been loaded, the default value of a newly created ConfigEntity
     * decides, so the answer does not depend on an entity that may not be stored yet.
     */
    public boolean needShowPrivacyPolicy() {
        boolean needShow;

        if (!CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()) {
            // 未获取到配置，使用默认值
            needShow = new ConfigEntity().getIsPrivacyPolicy() == 1;
        } else {
            // 获取到配置
            needShow = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsPrivacyPolicy() == 1;
        }
        return needShow;
    }

    /**
     * Both checks always run, even if the first is already true, so both values appear in the log.
     */
    public boolean needShowLoginUiPolicy() {
        boolean needShowChildPolicy = needShowChildPolicy();
        boolean needShowPrivacyPolicy = needShowPrivacyPolicy();
        Q1LogUtils.d(Q1LogTagType.CONFIG, "showPrivacyPolicy:" + needShowPrivacyPolicy + "，childPolicy:" + needShowChildPolicy);
        return needShowPrivacyPolicy || needShowChildPolicy;
    }

    public boolean needShowRegistration() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsCustomerRegister() == 1;
    }

    public boolean needShowChildPolicy() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsChildPrivacyPolicy() == 1;
    }

    public int getUserCenterEntrance() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getUserCenterEntrance();
    }

    public boolean needShowUserCenterTermsService() {
        // Tests the bit for 32 (bit 5) in the user-center entrance mask through getConfigValue.
        boolean needShow = getConfigValue(CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getUserCenterEntrance(), 32);
        Q1LogUtils.i(Q1LogTagType.CONFIG, "needShowUserCenterTermsService:" + needShow);
        return needShow;
    }

    public int getCusRegisterBindMoblie() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCusRegisterBindMoblie();
    }

    /**
     * 判断第三方登录渠道是否在配置列表中
     *
     * @param channel 渠道 1：微信 2：QQ 3：TapTap
     * @param list    配置的渠道列表
     */
    private boolean loginMainPageThirdParty(int channel, List<Integer> list) {
        if (list != null && list.size() != 0) {
            return list.contains(channel);
        }
        return false;
    }

    /**
     * The needSecond methods check the second-page list and the needThird methods the main-page
     * list, with channel numbers 1, 2 and 3 as listed above.
     */
    public boolean needSecondWxLogin() {
        return loginMainPageThirdParty(1, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty());
    }

    public boolean needSecondQqLogin() {
        return loginMainPageThirdParty(2, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty());
    }

    public boolean needSecondTapLogin() {
        return loginMainPageThirdParty(3, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty());
    }

    public boolean needThirdWxLogin() {
        return loginMainPageThirdParty(1, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty());
    }

    public boolean needThirdQqLogin() {
        return loginMainPageThirdParty(2, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty());
    }

    public boolean needThirdTapLogin() {
        return loginMainPageThirdParty(3, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty());
    }

    public String getPersonInfoList() {
        String personInfoList = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPersonInfoList();
        Q1LogUtils.d(Q1LogTagType.CONFIG, "getPersonInfoList:" + personInfoList);
        return personInfoList;
    }

    public String getPersonInfoListShare() {
        String personInfoListShare = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPersonInfoListShare();
        Q1LogUtils.d(Q1LogTagType.CONFIG, "getPersonInfoListShare:" + personInfoListShare);
        return personInfoListShare;
    }

    public int getVisitorPay() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getVisitorPay();
    }

    public String getCompany() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCompany();
    }

    /**
     * Logs the configured company but always returns the same float-ball icon resource, whatever
     * the company is.
     */
    public int getCompanyLogo() {
        Q1LogUtils.i(Q1LogTagType.CONFIG, "getCompany:" + getCompany());
        return com.q1.sdk.R.mipmap.bc_common_icon_floatball;
    }

    /**
     * Needs both the user-center switch at 1 and at least one float-button target from
     * needFloatConfig.
     */
    public boolean isShowUserCenter() {
        boolean needShow = false;
        int config = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsUserCenterFeature();
        if (config == 1 && needFloatConfig()) {
            needShow = true;
        }
        return needShow;
    }

    public boolean showLoginClose() {
        int loginPageCanBeClose = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginPageCanBeClose();
        Q1LogUtils.d(Q1LogTagType.CONFIG, "getLoginPageCanBeClose 0：不显示；1：显示:" + loginPageCanBeClose);
        return loginPageCanBeClose == 1;
    }

    public String getPrivacyPolicy() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPrivacyPolicyprotocalUrl();
    }

    public String getPrivacyPolicyDigest() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPrivacyPolicyprotocalDigest();
    }

    public String getPrivacyChildren() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getChildPolicyprotocalUrl();
    }

    public String getUserProtocal() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getProtocalUrl();
    }

    /**
     * Builds a query-string fragment starting with an ampersand, meant to be appended to a url
     * that already has parameters.
     */
    public String setAppId() {
        return "&gameId=" + Q1MetaUtils.appId();
    }

    /**
     * Defaults to true: a missing key, a value that is not a String, or a value that is not an
     * integer all end in the catch or the final return; only a parsed 0 gives false.
     */
    public boolean isOpenCustomKeyboardAndroid() {
        try {
            Object value = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey("isOpenCustomKeyboardAndroid");
            // A missing value becomes an empty string, which makes parseInt throw, so that case
            // also gets the default of true.
            String isOpenCustomKeyboardAndroid = null == value ? "" : (String) value;
            int flag = Integer.parseInt(isOpenCustomKeyboardAndroid);
            Q1LogUtils.w(Q1LogTagType.DEVELOP_CONFIG, "get Config(isOpenCustomKeyboardAndroid) value:" + flag);
            return flag != 0;
        } catch (Exception e) {
            Q1LogUtils.w(Q1LogTagType.DEVELOP_CONFIG, "get Config(isOpenCustomKeyboardAndroid) exception msg = " + e.getMessage());
        }
        return true;
    }

    public boolean isOpenSlidingVerify() {
        int slidingVerify = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSwipeVerify();
        return slidingVerify == 1;
    }

    /**
     * 从 extKeys 的 extConfig 中获取配置
     *
     * @param key 配置的键
     * @return Value值
     */
    public String getExtConfig(String key) {
        // Expects extKeys to be a JSON object holding an "extConfig" array of objects with "Key"
        // and "Value" strings, and returns the Value of the first item whose Key matches.
        try {
            String extKeys = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getExtKeys();
            // A missing or malformed extKeys, a missing extConfig array, or an item without "Key"
            // throws; the catch below then returns an empty string, so one bad item before the
            // match hides all later ones.
            JSONObject jsonObject = new JSONObject(extKeys);
            JSONArray array = jsonObject.getJSONArray("extConfig");
            String value = null;

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String itemKey = item.getString("Key");
                if (!TextUtils.isEmpty(itemKey)) {
                    if (itemKey.equals(key)) {
                        value = item.getString("Value");
                        break;
                    }
                }
            }
            // A matching item with an empty Value gives the same empty result as no match at all.
            return TextUtils.isEmpty(value) ? "" : value;
        } catch (Exception e) {
            Q1LogUtils.w("Q1SDK_SDK", "getExtConfig Exception，msg  = " + e.getMessage());
        }
        return "";
    }

    /**
     * 用户协议、隐私政策、儿童隐私政策地址是否都为空
     *
     * @return 是否都为空
     */
    public boolean isPolicyEmpty() {
        // True only when all three protocol urls are empty; any one non-empty url makes it false.
        boolean userProtocal = TextUtils.isEmpty(getUserProtocal());
        boolean privacyPolicy = TextUtils.isEmpty(getPrivacyPolicy());
        boolean childPolicy = TextUtils.isEmpty(getPrivacyChildren());
        Q1LogUtils.d(Q1LogTagType.CONFIG, "userProtocal:" + userProtocal + ",privacyPolicy:" + privacyPolicy + "，childPolicy:" + childPolicy);
        return userProtocal && privacyPolicy && childPolicy;
    }

    /**
     * 获取登录逻辑配置
     *
     * @return 登录逻辑列表
     */
    public List<Integer> getLoginLogic() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginLogic();
    }

    public int getLoginMainPage() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPage();
    }

    public List<Integer> getLoginMainPageThirdParty() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty();
    }

    public List<Integer> getLoginSecondPageThirdParty() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty();
    }

    public String getChangePwdPath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getChangePwdPath();
    }

    public String getSecurityMobilePath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSecurityMobilePath();
    }

    public String getFindPwdPath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFindPwdPath();
    }

    public String getDeviceManagerPath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getDeviceManagerPath();
    }

    public String getDestroyAccountPath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getDestroyAccountPath();
    }

    public String getCustomerServicePath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCustomerServicePath();
    }

    public String getRuleOutAndroidIds() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRuleOutAndroidIds();
    }

    public String getRealNamePath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNamePath();
    }

    public int getPayAuthenticate() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayAuthenticate();
    }

    /**
     * Turns value into a single bit and tests it in config: value 32 gives bits 5 and tmp 32; a
     * value that is not a power of two rounds down, so 48 also tests 32.
     */
    public boolean getConfigValue(int config, int value) {
        // For value 0 or below the logarithm is not finite, the int cast gives 0 or the minimum
        // int, and the shift then tests bit 0.
        int bits = (int) (Math.log(value) / Math.log(2));
        int tmp = 1 << bits;
        return (config & tmp) != 0;
    }

    public boolean needBindMobile() {
        // Binding is needed for every value other than 1, so this is the opposite of
        // getBindMobileState equalling 1.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCusRegisterBindMoblie() != 1;
    }

    public boolean needReport() {
        // Any positive log level turns reporting on; zero or a negative level turns it off.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSdkLogLevel() > 0;
    }

    public boolean unNeedSimulatorRegister() {
        int simulatorRegister = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorRegister();
        // Only 0 means simulators need no special handling; both the registration and the login
        // variants log the raw value with the result appended.
        boolean unNeed = simulatorRegister == 0;
        Q1LogUtils.d(Q1LogTagType.CONFIG, "isSimulator Register：" + simulatorRegister + unNeed);
        return unNeed;
    }

    public boolean unNeedSimulatorLogin() {
        int simulatorLogin = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorLogin();
        boolean unNeed = simulatorLogin == 0;
        Q1LogUtils.d(Q1LogTagType.CONFIG, "isSimulator Register：" + simulatorLogin + unNeed);
        return unNeed;
    }

    /**
     * The config holds the OS version as text; an empty value or one that does not parse as a
     * double gives false, and only a parsed value is passed to Q1Utils.isRefuseOsVersion.
     */
    public boolean unNeedOSVersionRegister() {
        String simulatorRegisterVersion = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorRegisterVersion();
        if (!TextUtils.isEmpty(simulatorRegisterVersion)) {
            try {
                return Q1Utils.isRefuseOsVersion(Double.parseDouble(simulatorRegisterVersion));
            } catch (Exception e) {
                Q1LogUtils.e(Q1LogTagType.CONFIG, "unNeedSimulatorRegister 解析Config.simulatorRegisterVersion类型错误, exception msg:" + e.getMessage());
                return false;
            }
        }
        return false;
    }

    public boolean unNeedOsVersionLogin() {
        // Same rules as the registration variant, but reading the login version field.
        String simulatorLoginVersion = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorLoginVersion();
        if (!TextUtils.isEmpty(simulatorLoginVersion)) {
            try {
                return Q1Utils.isRefuseOsVersion(Double.parseDouble(simulatorLoginVersion));
            } catch (Exception e) {
                Q1LogUtils.e(Q1LogTagType.CONFIG, "unNeedSimulatorRegister 解析Config.simulatorLoginVersion类型错误, exception msg:" + e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * 手游配置字段
     * 是否展示游戏内登录用户协议
     *
     * @return 是否展示
     */
    public boolean showGameAgreementBtn() {
        // The same agreementBtnShow field chooses where the button goes: 2 means in the game, 1
        // means in the SDK popup, so at most one of the two methods is true.
        int agreementBtnShow = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgreementBtnShow();
        return agreementBtnShow == 2;
    }

    /**
     * 手游配置字段
     * 是否展示登录协议
     *
     * @return 是否展示
     */
    public boolean showSdkPopAgreementBtn() {
        int agreementBtnShow = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgreementBtnShow();
        return agreementBtnShow == 1;
    }

    /**
     * 手游配置字段
     * 是否展示游戏内登出
     *
     * @return 是否展示
     */
    public boolean showGameLogoutBtn() {
        // Same scheme as the agreement button: logoutBtnShow 2 means in the game, 1 means in the
        // SDK popup.
        int logOutBtnShow = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoutBtnShow();
        return logOutBtnShow == 2;
    }

    /**
     * 手游配置字段
     * 是否展示登出
     *
     * @return 是否展示
     */
    public boolean showSdkPopLogoutBtn() {
        int logOutBtnShow = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoutBtnShow();
        return logOutBtnShow == 1;
    }


    /**
     * 手游配置字段
     * 是否展示权限详情
     *
     * @return 是否展示
     */
    public boolean showPermissionDetail() {
        int permissionWithdrawBtnShow = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPermissionWithdrawBtnShow();
        // Only the value 1 shows the permission detail; every other value hides it.
        return permissionWithdrawBtnShow == 1;
    }

    /**
     * 是否展示认证视频背景
     * 需 assets 中存在视频文件，并按扩展配置的覆盖比例或 manifest 配置判断
     *
     * @return 是否展示
     */
    public boolean isShowAuthenticationVideo() {

        // 获取扩展字段中的配置
        String configStr = getExtConfig("sdkVideoBgBtn");

        // Without the asset file nothing else matters: the method returns false before the
        // percentage or the manifest setting is checked.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        boolean has = AssetsUtils.doesFileExist(activity, "sdkVideoBg.mp4");
        if (!has) {
            Q1LogUtils.w("isShowAuthenticationVideo", "assets/sdkVideoBg.mp4 file not find.");
            return false;
        }

        if (!TextUtils.isEmpty(configStr)) {
            // A value that does not parse leaves the percentage at 0, which skips both branches
            // and falls through to the manifest setting.
            int coveragePercentage = 0;
            try {
                coveragePercentage = Integer.parseInt(configStr);
            } catch (Exception e) {
                Q1LogUtils.e(Q1LogTagType.CONFIG, "isShowAuthenticationVideo() Error: " + e.toString());
            }
            if (coveragePercentage == 100) {
                // 优先针对所有用户开关判断
                return true;
            } else if (coveragePercentage > 0) {
                // 比例控制开关逻辑
                String uuid = CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid();
                if (!TextUtils.isEmpty(uuid)) {
                    // Gives each device a stable bucket from 0 to 99; for example a uuid hash
                    // leaving remainder -17 gives bucket 17, which is shown when the percentage is
                    // 30 because 30 is greater than 17.
                    int result = Math.abs(uuid.hashCode() % 100);
                    Q1LogUtils.i("isShowAuthenticationVideo", "coveragePercentage = " + coveragePercentage + " , result = " + result);
                    if (coveragePercentage > result) {
                        return true;
                    }
                }
            }
        }

        // Reached when the percentage is 0, missing or unparsable, when the uuid is empty, or when
        // the device bucket is not below the percentage; the manifest setting then decides.
        return Q1MetaUtils.isShowAuthenticationVideo();
    }
}
