/*
 * Enumerates the SDK event names that may be reported, each constant carrying its reported string
 * in eventName, some written literally and some taken from ActionConstants. contains lets callers
 * check whether an arbitrary action string is one of these names.
 */
package com.q1.sdk.common.report.constants;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;

/**
 * sdk上报动作
 */
public enum SDKActionList {
    /**
     * 需要上报的子游戏事件类型
     */
    OPEN_SDK("openSdk"),
    OPEN_SDK_ERROR("openSdkError"),
    AD_CHECK("adCheck"),
    CREATE("onCreate"),
    START("onStart"),
    RESUME("onResume"),
    PAUSE("onPause"),
    PRIVACY_AGREE("privacyAgree"),
    PRIVACY_NOT_AGREE("privacyNotAgree"),
    Q1_GET_CONFIG_SUC("getConfigSuc"),
    INIT_THINKING_DATA("initThinkingData"),
    Q1_THIRD_INIT_FAILED(ActionConstants.Q1_THIRD_INIT_FAILED),
    Q1_THIRD_INIT_SUC(ActionConstants.Q1_THIRD_INIT_SUC),

    REPORT_ERROR("reportError"),

    SDK_LOGIN("sdkLogin"),
    SDK_LOGIN_ERROR("sdkLoginError"),
    SIMULATOR_LOGIN_ERROR("simulatorLoginError"),
    PAY_BEGIN("payBegin"),
    PAY_END("payEnd"),
    ONLINE_TIME("onlineTime"),
    PAY_CANCEL("payCancel"),
    PAY_ERROR("payError"),
    SDK_REGISTER("sdkRegister"),
    REAL_NAME_BEGIN("realNameBegin"),
    Q1_THIRD_REGISTER(ActionConstants.Q1_THIRD_REGISTER),
    Q1_THIRD_LOGIN(ActionConstants.Q1_THIRD_LOGIN),
    Q1_THIRD_CREATE_ROLE(ActionConstants.Q1_THIRD_CREATE_ROLE),
    Q1_THIRD_LEVEL_UP(ActionConstants.Q1_THIRD_LEVEL_UP),
    Q1_THIRD_PURCHASE(ActionConstants.Q1_THIRD_PURCHASE),
    Q1_THIRD_USER_UNIQUE_ID(ActionConstants.Q1_THIRD_USER_UNIQUE_ID),
    //小程序
    APP_LET_LOGIN("appletLogin");

    public static ChangeQuickRedirect changeQuickRedirect;
    public String eventName;

    /**
     * eventName is the string that contains matches, not the constant's Java name; for example
     * CREATE carries "onCreate".
     */
    SDKActionList(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Returns whether any constant's eventName equals actionValue exactly, scanning values() in
     * declaration order and stopping at the first hit; null or empty input gives false without
     * scanning. The match is case-sensitive, so "onCreate" returns true while "oncreate" returns
     * false.
     */
    public static boolean contains(String actionValue) {
        // A supported patch result overrides the scan below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{actionValue}, (Object) null, changeQuickRedirect, true, 719, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(actionValue)) {
            return false;
        } else {
            SDKActionList[] values = values();
            int count = values.length;

            for (int i = 0; i < count; ++i) {
                SDKActionList value = values[i];
                if (value.eventName.equals(actionValue)) {
                    return true;
                }
            }

            return false;
        }
    }
}
