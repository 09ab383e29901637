/*
 * Supplies the reports shared by ad integrations. Each user event builds a ThirdReportParams map
 * tagged with the subclass's adSDKName and sends it through ReportUtils.retryReport to the BC_USER
 * and THINKING_SDK targets. initReport sends the init outcome held in mAction and mMessage to
 * BC_START and THINKING_SDK, so subclasses set those fields before calling it. getPayNum computes
 * a purchase value and keeps it in thirdAppRandomPayNum, which purchase later reads. The init,
 * lifecycle, permission and privacy callbacks are empty defaults for subclasses to override.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.ThirdReportParams;
import com.q1.sdk.common.usecase.PayPurchaseUseCase;
import com.q1.sdk.entity.AdParams;

public abstract class BaseAdManager implements AdManager {

    /**
     * Static field of this class, separate from the same-named field the Baidu subclass declares.
     * It is passed to each PatchProxy.proxy call in the methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Init outcome text and report action, both empty strings until a subclass's init path assigns
     * them. initReport reads them.
     */
    public String mMessage = "";
    public String mAction = "";
    /**
     * Starts at -2 and then holds the last value computed by getPayNum. A purchase report made
     * without an earlier getPayNum call sends "-2.0", or the previous purchase's value.
     */
    public double thirdAppRandomPayNum = -2;

    /**
     * Identify the integration in reports: initReport sends all three, while the event reports
     * send only adSDKName.
     */
    public abstract String adName();

    public abstract String adSDKName();

    public abstract String adSDKId();

    @Override
    public void init(Application application) {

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

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Sends roleName as thirdAppRoleName with the Q1_THIRD_CREATE_ROLE action. A subclass that
     * overrides this without calling super suppresses the report.
     */
    @Override
    public void createRole(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 549, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportUtils.retryReport(
                ReportApi
                        .action(ActionConstants.Q1_THIRD_CREATE_ROLE)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams().thirdSdkName(adSDKName()).thirdAppRoleName(adParams.roleName).build().toMap())
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .newCall()
        );
    }

    /**
     * Sends adParams.level as thirdAppLevel with the Q1_THIRD_LEVEL_UP action.
     */
    @Override
    public void levelUp(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 550, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportUtils.retryReport(
                ReportApi
                        .action(ActionConstants.Q1_THIRD_LEVEL_UP)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams().thirdSdkName(adSDKName()).thirdAppLevel(adParams.level).build().toMap())
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .newCall()
        );
    }

    /**
     * Sends loginResult as thirdAppLoginSuccess. The Baidu subclass calls this after its own LOGIN
     * action.
     */
    @Override
    public void login(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 547, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportUtils.retryReport(
                ReportApi
                        .action(ActionConstants.Q1_THIRD_LOGIN)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams().thirdSdkName(adSDKName()).thirdAppLoginSuccess(adParams.loginResult).build().toMap())
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .newCall()
        );
    }

    /**
     * Sends registerResult as thirdAppRegisterSuccess with the Q1_THIRD_REGISTER action.
     */
    @Override
    public void register(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 548, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportUtils.retryReport(
                ReportApi
                        .action(ActionConstants.Q1_THIRD_REGISTER)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams().thirdSdkName(adSDKName()).thirdAppRegisterSuccess(adParams.registerResult).build().toMap())
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .newCall()
        );
    }

    /**
     * Reads the stored field rather than recomputing it, so the caller must run
     * getPayNum(adParams.payNum) first, as BaiduAdManagerImpl.purchase does. Both amounts are sent
     * as text through string concatenation.
     */
    @Override
    public void purchase(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 546, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportUtils.retryReport(
                ReportApi
                        .action(ActionConstants.Q1_THIRD_PURCHASE)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams().thirdSdkName(adSDKName()).thirdAppPayNum(adParams.payNum + "").thirdAppRandomPayNum(thirdAppRandomPayNum + "").build().toMap())
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .newCall()
        );
    }

    /**
     * Sends uniqueId as userUniqueId with the Q1_THIRD_USER_UNIQUE_ID action.
     */
    @Override
    public void setUserUniqueId(String uniqueId) {
        if (PatchProxy.proxy(new Object[]{uniqueId}, this, changeQuickRedirect, false, 551, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportUtils.retryReport(
                ReportApi
                        .action(ActionConstants.Q1_THIRD_USER_UNIQUE_ID)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams().thirdSdkName(adSDKName()).userUniqueId(uniqueId).build().toMap())
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .newCall()
        );
    }

    /**
     * No-op default; the Baidu subclass overrides it to pass the status to its SDK.
     */
    @Override
    public void setPrivacyStatus(int status) {

    }

    /**
     * The action comes from mAction rather than a constant, so the same method reports both
     * success and failure. It goes to BC_START instead of BC_USER.
     */
    public void initReport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ReportUtils.retryReport(
                ReportApi
                        .action(mAction)
                        .ext(ThirdReportParams.ThirdReportParamsBuilder.aThirdReportParams()
                                .thirdAppName(adName())
                                .thirdAppId(adSDKId())
                                .thirdSdkName(adSDKName())
                                .msg(mMessage)
                                .build().toMap())
                        .target(ReportTarget.BC_START)
                        .target(ReportTarget.THINKING_SDK)
                        .newCall()
        );
    }

    /**
     * Delegates to the PayPurchaseUseCase obtained from CacheFactory and records the result in
     * thirdAppRandomPayNum as a side effect. A result supplied by the proxy is returned without
     * updating the field.
     */
    public double getPayNum(double payNum) {
        // The primitive double is boxed so it fits the Object[] argument list.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(payNum)}, this, changeQuickRedirect, false, 552, new Class[]{Double.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        thirdAppRandomPayNum = CacheFactory.obtainUseCase(PayPurchaseUseCase.class).getPayNum(payNum);
        return thirdAppRandomPayNum;
    }
}
