/*
 * Fixed set of tag constants, one per SDK area such as the login variants, payment, ad networks,
 * HTTP and caching; the constants carry no fields, so only their names and ordinals tell them
 * apart.
 */
package com.q1.sdk.common.constants.enums;

import com.q1.meituan.robust.ChangeQuickRedirect;

public enum Q1LogTagType {
    COMMON,
    INIT,
    CALL,
    CONFIG,
    DEVELOP_CONFIG,
    LOGIN,
    LOGIN_ONE_KEY,
    LOGIN_PONE,
    LOGIN_ACCOUNT,
    LOGIN_QUICK,
    LOGIN_VISITOR,
    LOGIN_WECHAT,
    LOGIN_QQ,
    LOGIN_TAPTAP,
    ACCOUNT_UPGRADE,
    FORGET_PWD,
    FORGET_ACCOUNT,
    RESET_PWD,
    ADDICTION,
    ACCOUNT,
    AUTH,
    PAY,
    PAY_CODE,
    PAY_COUPON,
    FLOAT_BALL,
    USER_CENTER,
    RED_PACKET,
    BC_REPORT,
    THINKING,
    REPORT,
    WEBVIEW,
    UPLOAD,
    OAID,
    UTILS,
    HELPER,
    RESPONSE,
    AD,
    BAIDU_AD,
    TOUTIAO_AD,
    KUAISHOU_AD,
    GDT_AD,
    UC_AD,
    PERMISSION,
    PUSH,
    EXCEPTION,
    HTTP,
    ORDER,
    Cache,
    DEVICE,
    UUID,
    GAME,
    UI_MANAGER,
    ROUTER,
    VIDEO,
    Q1_DEBUG,
    GAME_DATA,
    MENDER,
    APM,
    MAP,
    SLIDING,
    SHARE,
    MINI_GAME,
    UPDATE_APK,
    TRACELESS,
    LOGOFF,
    CHANGE_PASSWORD,
    TAPTAP,
    CHANNEL;

    /**
     * Static hook of the same kind the other classes pass to PatchProxy.proxy; nothing in this
     * enum reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
