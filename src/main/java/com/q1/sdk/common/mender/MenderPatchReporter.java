/*
 * Turns patch lifecycle callbacks into analytics events. Each callback maps to one event-name
 * constant. Check and failure callbacks pass an extra string "code=<n>" built from the params, and
 * success callbacks pass null. report only logs the two install events and sends nothing for them.
 * Every other event is sent with its extra string stored in a map under "extra", to both the start
 * target and the analytics SDK target. onUnInstall sends nothing.
 */
package com.q1.sdk.common.mender;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.mender.patch.entity.ReportParams;
import com.q1.mender.patch.reporter.PatchReporter;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

public class MenderPatchReporter implements PatchReporter {
    public static final String UPDATE_CHECK = "sdkUpdateCheck";
    public static final String DOWNLOAD_SUCCEED = "sdkDownloadPatch";
    public static final String DOWNLOAD_FAILED = "sdkDownloadPatchFailed";
    public static final String PARSE_SUCCEED = "sdkParsePatch";
    public static final String PARSE_FAILED = "sdkParsePatchFailed";
    public static final String INSTALL_SUCCEED = "sdkInstallPatch";
    public static final String INSTALL_FAILED = "sdkInstallPatchFailed";

    /**
     * eve is always one of the constants above, so the case-insensitive check matches exactly the
     * install success and failure events.
     */
    private void report(String eve, String ext) {
        //安装补丁成功和失败事件触发时上报模块还没有启动，不上报
    	if (INSTALL_SUCCEED.equalsIgnoreCase(eve) || INSTALL_FAILED.equalsIgnoreCase(eve)) {
    		Q1LogUtils.d(Q1LogTagType.MENDER, "Q1_Mender 安装补丁成功和失败事件调用了report()，此时上报模块还没有启动，不作处理");
    		return;
    	}
        Q1LogUtils.d(Q1LogTagType.BC_REPORT, "MenderPatchReporter: " + eve + ", " + ext);
        // A null ext is still stored, as key "extra" with a null value, since HashMap accepts null
        // values.
        HashMap<String, Object> extMap = new HashMap<String, Object>();
        extMap.put("extra",ext);
        ReportApi.action(eve)
                .ext(extMap)
                .target(ReportTarget.BC_START)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    @Override
    public void onUpdateCheck(ReportParams checkParams) {
        // A check code of 0 is sent as extra "code=0".
        report(UPDATE_CHECK, "code="+checkParams.code);
    }

    @Override
    public void onDownloadSucceed(ReportParams downloadParams) {
        // The params are not read for success events, so only the event name is sent.
        report(DOWNLOAD_SUCCEED, null);
    }

    @Override
    public void onDownloadFailed(ReportParams downloadParams) {
        report(DOWNLOAD_FAILED, "code="+downloadParams.code);
    }

    @Override
    public void onParseSucceed(ReportParams parseParams) {
        report(PARSE_SUCCEED, null);
    }

    @Override
    public void onParseFailed(ReportParams parseParams) {
        report(PARSE_FAILED, "code="+parseParams.code);
    }

    @Override
    public void onInstallSucceed(ReportParams installParams) {
        report(INSTALL_SUCCEED, null);
    }

    @Override
    public void onInstallFailed(ReportParams installParams) {
        report(INSTALL_FAILED, "code="+installParams.code);
    }

    @Override
    public void onUnInstall() {

    }
}
