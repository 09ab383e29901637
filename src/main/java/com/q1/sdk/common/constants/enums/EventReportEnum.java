/*
 * Maps short view ids to report event types. Each constant owns one or more ids, and getEventName
 * scans those ids to find the constant that owns a given id.
 */
package com.q1.sdk.common.constants.enums;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 事件上报枚举
 */

public enum EventReportEnum {

    //登录
    q1SdkLogin("LA", "LO"),

    //绑定手机
    q1SdkBind("BP"),
    //实名认证
    q1SdkAuth("RN");

    public static ChangeQuickRedirect changeQuickRedirect;

    public final String[] viewIds;

    private EventReportEnum(String... viewIds) {
        this.viewIds = viewIds;
    }

    /**
     * When PatchProxy returns a result marked isSupported, that result replaces the body.
     * Otherwise a null or empty id is logged and yields null. Ids are then compared in declaration
     * order: "LO" returns q1SdkLogin, a duplicated id resolves to the first constant that holds
     * it, and an unknown id returns null.
     */
    public static EventReportEnum getEventName(String viewId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewId}, null, changeQuickRedirect, true, 169, new Class[]{String.class}, EventReportEnum.class);
        if(proxyResult.isSupported){
            return (EventReportEnum)proxyResult.result;
        }
        if (TextUtils.isEmpty(viewId)) {
            Q1LogUtils.e(Q1LogTagType.HTTP, "getEventName, viewId is empty.");
            return null;
        }
        for (EventReportEnum event : EventReportEnum.values()) {
            for (String id : event.viewIds) {
                if (id.equals(viewId)) {
                    return event;
                }
            }
        }
        return null;
    }

}
