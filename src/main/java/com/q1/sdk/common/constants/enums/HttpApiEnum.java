/*
 * Assigns a two-digit code to each request command so that a request URL can be reduced to that
 * code. Each constant pairs its code with a Router.Cmd. getHttpApi finds the code by matching the
 * end of a URL against each command's path. The codes are not contiguous (35 to 37, 45 and 50 are
 * unused), and callers receive the code, not the ordinal.
 */
package com.q1.sdk.common.constants.enums;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 接口编号枚举
 */

public enum HttpApiEnum {
    // 账号注册
    ACCOUNT_REGISTER("01", Router.Cmd.ACCOUNT_REGISTER),

    // 注册后登录
    REG_LOGIN("02", Router.Cmd.REG_LOGIN),

    // 手机快速登录
    PHONE_LOGIN("03", Router.Cmd.PHONE_LOGIN),

    // 游客登录
    GUEST_LOGIN("04", Router.Cmd.GUEST_LOGIN),

    // 获取配置
    GET_APPSETTING_ENCRYPT("05", Router.Cmd.GET_APPSETTING_ENCRYPT),

    // 关于上报图片验证码
    REQUEST_CAPTCHA("06", Router.Cmd.REQUEST_CAPTCHA),

    // 短信接口
    SEND_CAPTCHA("07", Router.Cmd.SEND_CAPTCHA),

    // 发送验证码成功后联网验证码校验
    CHECK_CAPTCHAS("08", Router.Cmd.CHECK_CAPTCHAS),

    // 绑定手机接口 使用验证码
    BIND_CAPTCHA("09", Router.Cmd.BIND_CAPTCHA),

    // 绑定密码
    BIND_PWD("10", Router.Cmd.BIND_PWD),

    // 修改密码
    CHANGE_PWD("11", Router.Cmd.CHANGE_PWD),

    // 找回密码
    FIND_PWD("12", Router.Cmd.FIND_PWD),

    // 获取用户信息
    USERINFO("13", Router.Cmd.USERINFO),

    // 获取绑定手机
    BIND_MOBILE("14", Router.Cmd.BIND_MOBILE),

    // 实名认证
    REAL_NAME("15", Router.Cmd.REAL_NAME),

    // 刷新TOKEN
    REFRESH_TAKENS("16", Router.Cmd.REFRESH_TAKENS),

    // 一键登录接口
    PHONE_QUICKLY_LOGIN("17", Router.Cmd.PHONE_QUICKLY_LOGIN),

    // 验证手机号是否绑定
    CHECK_MOBILE("18", Router.Cmd.CHECK_MOBILE),

    // 绑定密码判断是否已有用户名
    ACCOUNT_EXIST("19", Router.Cmd.ACCOUNT_EXIST),

    // 设置用户名
    SET_ACCOUNT("20", Router.Cmd.SET_ACCOUNT),

    // 注册名
    ACCOUNT_RECOMMEND("21", Router.Cmd.ACCOUNT_RECOMMEND),

    // 防沉迷接口
    ADDICATION("22", Router.Cmd.ADDICATION),

    // 找回账号 短信验证码
    RETRIEVE_ACCOUNT_FOR_CAPTCHA("23", Router.Cmd.RETRIEVE_ACCOUNT_FOR_CAPTCHA),

    // 找回账号 短信验证码检测
    RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST("24", Router.Cmd.RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST),

    // 找回账号 找回密码接口
    RETRIEVE_ACCOUNT_PWD("25", Router.Cmd.RETRIEVE_ACCOUNT_PWD),

    // 找回账号 找回账号短信验证码登陆接口
    RETRIEVE_ACCOUNT_CHECK_CAPTCHA_LOGIN("26", Router.Cmd.RETRIEVE_ACCOUNT_CHECK_CAPTCHA_LOGIN),

    // 找回账号 旧密码修改密码
    UPDATE_OLD_PWD("27", Router.Cmd.UPDATE_OLD_PWD),

    // 找回账号 检测原密码
    CHECK_OLD_PWD("28", Router.Cmd.CHECK_OLD_PWD),

    // 找回账号 实名认证找回账户列表接口
    RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST("29", Router.Cmd.RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST),

    // 获取服务器时间
    GET_TIME("30", Router.Cmd.GET_TIME),

    // 拉取VIP数据接口
    GET_VIP_APPSETTING("31", Router.Cmd.GET_VIP_APPSETTING),

    // 无通道 OPENPAGE
    OPEN_USER_LOGIN("32", Router.Cmd.OPEN_USER_LOGIN),

    // 获取 h5资源 拼接地址
    HOST_MENU_URL("33", Router.Cmd.HOST_MENU_URL),

    // h5通知的二级接口请求
    MENU_SECOND_REQUEST("34", Router.Cmd.MENU_SECOND_REQUEST),

    // CreateCode
    CREATE_CODE("38", Router.Cmd.CREATE_CODE),

    // Order
    ORDER("39", Router.Cmd.ORDER),

    // Order status
    GET_ORDER_STATUS("40", Router.Cmd.GET_ORDER_STATUS),

    // 获取积分
    COUPONLIST("41", Router.Cmd.COUPONLIST),

    // 充值功能
    GET_COUPON_CODE("42", Router.Cmd.GET_COUPON_CODE),

    // 积分购买下订单
    GET_COUPON_BALANCE("43", Router.Cmd.GET_COUPON_BALANCE),

    // 获取配置版本
    GET_APPSETTING_CONFIG_VERSION("44", Router.Cmd.GET_APPSETTING_CONFIG_VERSION),

    // 游戏开发者获取
    GET_APPSETTING_DEVELOPER("46", Router.Cmd.GET_APPSETTING_DEVELOPER),

    // tap 登录开关
    OPEN_TAP_LOGIN("47", Router.Cmd.OPEN_TAP_LOGIN),

    // PhoneLoginV2
    PHONE_LOGIN_V2("48", Router.Cmd.PHONE_LOGIN_V2),

    // 桌面交互 审核 下线接口
    DEBUG_AUDIT_DETECTION_CODE("49", Router.Cmd.DEBUG_AUDIT_DETECTION_CODE),

    // 账号登录
    ACCOUNT_LOGIN("51", Router.Cmd.ACCOUNT_LOGIN);

    /**
     * getHttpApi passes this to PatchProxy.proxy before the lookup body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The two-digit code is kept as text so that leading zeros, as in 01, are preserved.
     */
    public final String api;

    /**
     * getHttpApi matches this command's getPath() as a suffix of the request URL.
     */
    public final Router.Cmd cmd;

    HttpApiEnum(String api, Router.Cmd cmd) {
        this.api = api;
        this.cmd = cmd;
    }

    /**
     * Returns the code for a URL. It returns null when the URL is null or empty, or when no
     * command path matches. A supported PatchProxy result is returned instead of running this
     * body.
     */
    public static String getHttpApi(String httpUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{httpUrl}, null, changeQuickRedirect, true, 180, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        if (TextUtils.isEmpty(httpUrl)) {
            Q1LogUtils.e(Q1LogTagType.HTTP, "getHttpApi, url is empty.");
            return null;
        }
        if (httpUrl.contains("?")){
            httpUrl = httpUrl.substring(0,httpUrl.indexOf("?"));
        }
        // Scans in declaration order and returns the first command whose path ends the URL. If one
        // path were a suffix of another, the earlier constant would win, so order matters when
        // adding entries.
        for (HttpApiEnum event : HttpApiEnum.values()) {
            if (httpUrl.endsWith(event.cmd.getPath())) {
                return event.api;
            }
        }
        return null;
    }

}
