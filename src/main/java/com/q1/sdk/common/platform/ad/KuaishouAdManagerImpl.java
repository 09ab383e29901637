/*
 * Bridges the game's lifecycle and account events to the Kuaishou TurboAgent attribution SDK as
 * one BaseAdManager implementation. init first checks that the SDK class exists, then checks the
 * app id and name read from manifest metadata. Only when all of this succeeds does it set mInit,
 * which every forwarding method checks before calling TurboAgent. Each init outcome is stored in
 * mMessage and mAction and passed to trackKuaiShouSdkInit. Event methods wrap the SDK call so its
 * exceptions go to the Q1ExceptionManager listener, then hand the same AdParams to the base class;
 * initChannel separately reads the package channel and stores it as the radid.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.payload.TurboHelper;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

public class KuaishouAdManagerImpl extends BaseAdManager {

    public static final String TAG = "Q1SDK_SDK";

    /**
     * Set true only by a successful init; while it is false, onResume, onPause and the event
     * methods return at once, so init must run before them.
     */
    public boolean mInit = false;

    @Override
    public String adName() {
        return Q1MetaUtils.getKuaishouAppName();
    }

    @Override
    public String adSDKId() {
        return Q1MetaUtils.getKuaishouAppId();
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_KUAISHOU;
    }

    @Override
    public void init(Application application) {
        // Both values come from Q1MetaUtils; the app id is checked first, so when both are missing
        // only the app id message is recorded.
        String appId = adSDKId();
        String appName = adName();
        try {
            // Throws if the Kuaishou SDK is not on the classpath
            Class.forName("com.kwai.monitor.log.TurboAgent");
            if (TextUtils.isEmpty(appId)) {
                mMessage = "未在AndroidManifest配置 Q1_KUAISHOU_APPID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                // The failure is tracked before returning, so it is reported even though
                // TurboAgent was never initialised.
                trackKuaiShouSdkInit();
                Q1LogUtils.d(Q1LogTagType.KUAISHOU_AD, mMessage);
                return;
            }
            if (TextUtils.isEmpty(appName)) {
                mMessage = "未在AndroidManifest配置 Q1_KUAISHOU_APPNAME";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Log.d(TAG, mMessage);
                trackKuaiShouSdkInit();
                return;
            }
            // The channel is fixed to "kuaishou" and debug is enabled; mInit is set only after
            // this call returns, so an exception here leaves the manager uninitialised and lands
            // in the catch below.
            TurboAgent.init(TurboConfig.TurboConfigBuilder.create(application)
                    .setAppId(appId)
                    .setAppName(appName)
                    .setAppChannel("kuaishou")
                    .setEnableDebug(true)
                    .build());
            mInit = true;
            mMessage = "快手SDK初始化成功";
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            trackKuaiShouSdkInit();
            Q1LogUtils.d(Q1LogTagType.KUAISHOU_AD, mMessage);
        } catch (Exception | Error exception) {
            // Both Exception and Error are caught, so a missing SDK (ClassNotFoundException from
            // the probe, or a linkage Error from TurboAgent) is recorded as a failed init instead
            // of crashing startup.
            mMessage = "快手SDK没有集成, " + exception.getMessage();
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackKuaiShouSdkInit();
            Q1LogUtils.d(Q1LogTagType.KUAISHOU_AD, mMessage);
        }
    }

    @Override
    public void initChannel(Application application) {
        try {
            // The probe turns an absent library into a ClassNotFoundException caught below, so a
            // failed channel lookup only logs a warning and stores nothing.
            Class.forName("com.kwai.monitor.payload.TurboHelper");
            String channelID = TurboHelper.getChannel(application);
            Q1LogUtils.d(Q1LogTagType.KUAISHOU_AD, "kuaishou ChannelId ,radid-->" + channelID);
            // The channel id is stored as the radid with an empty rsid.
            CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(channelID, "");
        } catch (Exception exception) {
            Q1LogUtils.w(Q1LogTagType.KUAISHOU_AD, "kuaishou ChannelId fail. exception msg:" + exception.toString());
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        // Resume and pause calls are ignored until init has succeeded.
        if (!mInit) {
            return;
        }
        try {
            TurboAgent.onPageResume();
        } catch (Exception exception) {
            // SDK failures are reported to the shared exception listener and not rethrown, so the
            // host's lifecycle callback continues normally.
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPageResume(): " + exception.toString());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUserUniqueId(String userUniqueId) {

    }

    @Override
    public void onPause() {
        if (!mInit) {
            return;
        }
        try {
            TurboAgent.onPagePause();
        } catch (Exception exception) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPagePause(): " + exception.toString());
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void createRole(AdParams adParam) {
        // Unlike the other events, this case logs a warning with the flag value; returning here
        // also skips super.createRole, so the base class sees no role creation while Kuaishou is
        // uninitialised.
        if (!mInit) {
            Q1LogUtils.w(Q1LogTagType.KUAISHOU_AD, "快手 初始化 " + mInit);
            return;
        }
        Q1LogUtils.d(Q1LogTagType.KUAISHOU_AD, "kuaishou ad create role");
        try {
            TurboAgent.onGameCreateRole(adParam.roleName);
        } catch (Exception exception) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Kuaishou, "TurboAgent.onGameCreateRole(): " + exception.toString());
        }
        // The base class is called even when TurboAgent threw, since the catch only reports the
        // error.
        super.createRole(adParam);
    }

    @Override
    public void levelUp(AdParams adParam) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.KUAISHOU_AD, "kuaishou ad level up");
        try {
            // The level is forwarded as given; super.levelUp follows whether or not TurboAgent
            // threw.
            TurboAgent.onGameUpgradeRole(adParam.level);
        } catch (Exception exception) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Kuaishou, "TurboAgent.onGameUpgradeRole(): " + exception.toString());
        }
        super.levelUp(adParam);
    }

    @Override
    public void login(AdParams adParam) {

    }

    @Override
    public void purchase(AdParams adParam) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.KUAISHOU_AD, "kuaishou ad purchase");
        // getPayNum from BaseAdManager converts payNum; a negative result skips the TurboAgent
        // call but super.purchase still runs, while a result of zero is still reported.
        double paySum = getPayNum(adParam.payNum);
        Q1LogUtils.d(Q1LogTagType.KUAISHOU_AD, "kuaishou setPurchase： " + adParam.payNum + ",random Purchase:" + paySum);
        if (paySum >= 0) {
            Q1LogUtils.d(Q1LogTagType.KUAISHOU_AD, "setPurchase 满足上报条件： " + adParam.payNum + ",random Purchase:" + paySum);
            try {
                TurboAgent.onPay(paySum);
            } catch (Exception exception) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                        UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPay(): " + exception.toString());
            }
        }
        super.purchase(adParam);
    }

    @Override
    public void register(AdParams adParam) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.KUAISHOU_AD, "kuaishou ad register");
        try {
            // onRegister takes no arguments, so registerResult is not passed to Kuaishou; the base
            // class still receives the full AdParams.
            TurboAgent.onRegister();
        } catch (Exception exception) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Kuaishou, "TurboAgent.onRegister(): " + exception.toString());
        }
        super.register(adParam);
    }

    // Reports the init state once per state change, skipping when the ids are not yet available
    private void trackKuaiShouSdkInit() {
        // mAction must already hold this attempt's outcome, because it is the value checked and
        // saved here.
        boolean notReportError = Q1SpUtils.isNeedReporterADInitState("q1_ad_kuaishou_init_reporter", mAction);
        // When this skip is taken nothing is saved, so a later call with the same action is
        // evaluated again instead of being suppressed.
        if (notReportError && Q1Utils.checkIdIsNull()) return;
        Q1SpUtils.saveReporterAdInitState("q1_ad_kuaishou_init_reporter", mAction);
        initReport();
    }
}
