/*
 * Forwards the SDK's user events to the Baidu action SDK and then to the shared reports in
 * BaseAdManager. init checks that the Baidu class and the msaoaidsec native library load and that
 * a set id and a secret are configured. It then sets mMessage and mAction and reports the outcome
 * through trackBaiduSdkInit. Only a fully successful init sets mInit, and purchase, login,
 * register and setPrivacyStatus return at once while it is false, so init must run first. Each
 * method that calls PatchProxy.proxy returns early when that call reports isSupported, skipping
 * its own body.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduAdManagerImpl extends BaseAdManager {

    /**
     * Log tag used only by the debug line in register.
     */
    public static final String TAG = "Q1SDK_SDK";
    /**
     * Handed to each PatchProxy.proxy call in this class, together with that method's arguments
     * and parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only after every Baidu setup call has returned. While it is false, purchase, login,
     * register and setPrivacyStatus return before their Baidu call and their base-class report, so
     * a failed init silences both.
     */
    public boolean mInit = false;

    /**
     * Value that initReport sends as thirdAppName. Unless the proxy supplies a result, it is read
     * from Q1MetaUtils.getBaiduAppSecret.
     */
    @Override
    public String adName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 537, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Q1MetaUtils.getBaiduAppSecret();
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_BAIDU;
    }

    /**
     * The configured set id turned into text for initReport's thirdAppId, e.g. 12345 becomes
     * "12345".
     */
    @Override
    public String adSDKId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 538, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(Q1MetaUtils.getBaiduUserActionSetId());
    }

    /**
     * Checks run in order and stop at the first failure. Every exit path sets mMessage and mAction
     * before calling trackBaiduSdkInit, because initReport reads both fields.
     */
    @Override
    public void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 539, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        long setId = Q1MetaUtils.getBaiduUserActionSetId();
        String appSecret = Q1MetaUtils.getBaiduAppSecret();
        try {
            // Class.forName throws ClassNotFoundException when the Baidu SDK is absent, and
            // loadLibrary throws UnsatisfiedLinkError, an Error, when the native library is
            // missing. The catch takes both kinds, so either one ends as a failed-init report
            // rather than a crash.
            Class.forName("com.baidu.mobads.action.BaiduAction");
            System.loadLibrary("msaoaidsec");
            // A set id of zero or below counts as not configured, and BaiduAction.init is never
            // reached.
            if (setId <= 0) {
                mMessage = "未在AndroidManifest配置 Q1_BAIDU_SET_ID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackBaiduSdkInit();
                Q1LogUtils.d(Q1LogTagType.BAIDU_AD, mMessage);
                return;
            }
            // TextUtils.isEmpty treats both null and a zero-length secret as missing.
            if (TextUtils.isEmpty(appSecret)) {
                mMessage = "未在AndroidManifest配置 Q1_BAIDU_APP_SECRET";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackBaiduSdkInit();
                Q1LogUtils.d(Q1LogTagType.BAIDU_AD, mMessage);
                return;
            }
            BaiduAction.init(application, setId, appSecret);
            BaiduAction.setActivateInterval(application, 7);
            BaiduAction.setPrintLog(true);
            //是否剪切板
            BaiduAction.enableClip(false);
            // Reached only when the init, interval, log and clipboard calls all returned without
            // throwing. An exception in any of them lands in the catch with mInit still false.
            mInit = true;
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            mMessage = "[Baidu SDK初始化成功]";
            trackBaiduSdkInit();
            Q1LogUtils.d(Q1LogTagType.BAIDU_AD, mMessage);
        } catch (Exception | Error e) {
            // String concatenation turns a null exception message into the text "null".
            mMessage = "Baidu SDK没有集成, " + e.getMessage();
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackBaiduSdkInit();
            Q1LogUtils.d(Q1LogTagType.BAIDU_AD, mMessage);

        }
    }


    /**
     * getPayNum has to run before super.purchase, because it stores its value in
     * thirdAppRandomPayNum and the base report reads that field. Baidu receives the purchase only
     * when the value is zero or more. The base report is sent either way once init has succeeded.
     */
    @Override
    public void purchase(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 541, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        double thirdAppRandomPayNumD = getPayNum(adParams.payNum);
        Q1LogUtils.d(Q1LogTagType.BAIDU_AD, "baidu setPurchase： " + adParams.payNum + ",random Purchase:" + thirdAppRandomPayNumD);
        if (thirdAppRandomPayNumD >= 0) {
            Q1LogUtils.i(Q1LogTagType.BAIDU_AD, "setPurchase 满足上报条件： " + adParams.payNum + ",random Purchase:" + thirdAppRandomPayNumD);
            try {
                JSONObject value = new JSONObject();
                // The amount is multiplied by 100 before it is sent, e.g. 6.5 becomes 650.0 as
                // purchase_money.
                value.put("purchase_money", thirdAppRandomPayNumD * 100);
                BaiduAction.logAction("PURCHASE", value);
            } catch (Exception e) {
                // A failure in the Baidu call goes to the SDK exception listener, so the base
                // purchase report below still runs.
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "purchase(): " + e.toString());
            }
        }
        super.purchase(adParams);

    }

    /**
     * Left empty, so unlike the base class no Q1_THIRD_CREATE_ROLE report is sent for this
     * integration.
     */
    @Override
    public void createRole(AdParams adParams) {
    }

    /**
     * Left empty, so no Q1_THIRD_LEVEL_UP report is sent for this integration.
     */
    @Override
    public void levelUp(AdParams adParams) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void initChannel(final Application application) {

    }

    /**
     * Sends loginResult to Baidu as isSuccess under the LOGIN action, then sends the base login
     * report. A failure in the Baidu call is passed to the exception listener and does not stop
     * the base report.
     */
    @Override
    public void login(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 542, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        try {
            JSONObject value = new JSONObject();
            value.put("isSuccess", adParams.loginResult);
            BaiduAction.logAction("LOGIN", value);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "login(): " + e.toString());
        }
        super.login(adParams);
    }

    /**
     * Same flow as login, using registerResult and the REGISTER action. The extra debug line goes
     * through android.util.Log with TAG rather than Q1LogUtils.
     */
    @Override
    public void register(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 543, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        Log.d(TAG, "baidu ad register");
        try {
            JSONObject value = new JSONObject();
            value.put("isSuccess", adParams.registerResult);
            BaiduAction.logAction("REGISTER", value);
        } catch (JSONException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "register(): " + e.toString());
        }
        super.register(adParams);
    }

    /**
     * Any status other than 1 is sent as -1, so 0 and 2 both become -1. A call made before a
     * successful init is dropped, not kept for later.
     */
    @Override
    public void setPrivacyStatus(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 544, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        if (status == 1) {
            BaiduAction.setPrivacyStatus(1);
        } else {
            BaiduAction.setPrivacyStatus(-1);
        }
    }

    /**
     * Empty, so the base Q1_THIRD_USER_UNIQUE_ID report is not sent for this integration.
     */
    @Override
    public void setUserUniqueId(String uniqueId) {

    }

    /**
     * Callers must set mAction and mMessage first, because initReport sends both.
     */
    private void trackBaiduSdkInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reporting is skipped only when both checks return true. Otherwise the current mAction is
        // saved under the q1_ad_baidu_init_reporter key and the init report is sent.
        if (Q1SpUtils.isNeedReporterADInitState("q1_ad_baidu_init_reporter", mAction) && Q1Utils.checkIdIsNull()) {
            return;
        }

        //SDK初始化上报
        Q1SpUtils.saveReporterAdInitState("q1_ad_baidu_init_reporter", mAction);

        initReport();
    }
}
