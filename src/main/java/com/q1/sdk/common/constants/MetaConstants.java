/*
 * Declares the string keys that other code uses to look up per-app settings, such as ids, channel
 * parameters, feature switches and endpoint addresses. The class holds no state and no logic. Each
 * value is only the key text, so renaming a setting means changing the string here and wherever
 * the matching entry is defined. Most values carry a Q1_ prefix, but some do not, so the prefix
 * cannot be relied on to find every key.
 */
package com.q1.sdk.common.constants;

/**
 * Every field is a public static final String. Java therefore inlines each one into callers as a
 * compile-time constant, and code built against an older copy keeps the old text until it is
 * recompiled.
 */
public class MetaConstants {

    /**
     * pid
     */
    public static final String KEY_PID = "Q1_Pid";

    /**
     * rsid
     */
    public static final String KEY_RSID = "Q1_Rsid";

    /**
     * radid
     */
    public static final String KEY_RADID = "Q1_Radid";

    /**
     * server  environment
     */
    public static final String KEY_ENVIRONMENT = "Q1_ENVIRONMENT";

    /**
     * channel
     */
    public static final String KEY_CHANNEL = "Q1_CHANNEL";

    /**
     * appId
     */
    public static final String KEY_APPID = "Q1_APPID";

    /**
     * appKey
     */
    public static final String KEY_APPKEY = "Q1_APPKEY";

    /**
     * open debug
     */
    public static final String KEY_DEBUG = "Q1_DEBUG";

    /**
     * 海外=true，国内=false
     */
    public static final String KEY_Q1_IS_BS = "Q1_IS_BS";

    /**
     * unity sdk 入口是否包含activity  1=是  其他=否
     */
    public static final String KEY_UNITY_ACTIVITY = "Q1_UNITY_ACTIVITY";

    /**
     * unity sdk =true
     */
    public static final String KEY_IS_UNITY_SDK = "UNITY_SDK_TYPE";

    /**
     * h5 games url
     */
    public static final String KEY_H5_GAMES_URL = "Q1_H5_GAMES_URL";

    public static final String KEY_SHOW_VIDEO_BG = "Q1_SHOW_VIDEO_BG";


    /**
     * The value ends in Q1_GAME_PRIVACY, without the _UI suffix that the constant name carries.
     * When tracing where it is read, search by the string, not the name.
     */
    public static final String KEY_GAME_PRIVACY_UI = "Q1_GAME_PRIVACY";

    /**
     * channel=toutiao
     */
    public static final String KEY_TOUTIAO_APPID = "Q1_TOUTIAO_APPID";
    /**
     * channel=kuaishou
     */
    public static final String KEY_KUAISHOU_APPNAME = "Q1_KUAISHOU_APPNAME";
    /**
     * This is paired with the app name key above under the same channel=kuaishou heading. The two
     * are separate entries with different key text.
     */
    public static final String KEY_KUAISHOU_APPID = "Q1_KUAISHOU_APPID";
    /**
     * channel=uc
     */
    public static final String KEY_UC_APPNAME = "Q1_UC_APPNAME";
    public static final String KEY_UC_APPID = "Q1_UC_APPID";
    /**
     * channel=wss
     */
    public static final String KEY_ZX_APPID = "ZX_APPID_Q1SDK";
    /**
     * Paired with KEY_ZX_APPID under channel=wss. Unlike that key, its value has no Q1SDK suffix,
     * and neither key carries the Q1_ prefix.
     */
    public static final String KEY_ZX_CHANNEL_ID = "ZX_CHANNEL_ID";
    /**
     * channel=baidu
     */
    public static final String KEY_BAIDU_APP_SECRET = "Q1_BAIDU_APP_SECRET";
    public static final String KEY_BAIDU_SET_ID = "Q1_BAIDU_SET_ID";
    /**
     * channel=tencent
     */
    public static final String KEY_TENCENT_APP_SECRET = "Q1_TENCENT_APP_SECRET";
    public static final String KEY_TENCENT_SET_ID = "Q1_TENCENT_SET_ID";
    /**
     * 神策上报 数据接口地址
     */
    public static final String KEY_SENSORS_SERVER_URL = "Q1_SENSORS_SERVER_URL";

    /**
     * The constant is named for debug, but its value names an upload image key. Code reading the
     * setting sees only the text Q1_UPLOAD_IMAGE_KEY.
     */
    public static final String KEY_UPLOAD_DEBUG_KEY = "Q1_UPLOAD_IMAGE_KEY";

    /**
     * 渠道包 h5跳接 包  域名  ip  地址
     */
    public static final String HOST_PRO_URL = "Q1_HOST_PRO_URL";

    /**
     * 渠道包  data 数据
     */
    public static final String KEY_HOST_APPDATA_SA = "Q1_HOST_APPDATA_SA";

    /**
     * Companion to KEY_HOST_APPDATA_SA under the same channel-package data heading. The two values
     * differ only in the SA and EA suffix.
     */
    public static final String KEY_HOST_APPDATA_EA = "Q1_HOST_APPDATA_EA";
    /**
     * 是否是访客升级 游戏控制 true 是访客升级
     */
    public static final String KEY_VISITOR_UPGRADE = "Q1_VISITOR_UPGRADE";

    public static final String KEY_COUPON_KEY = "Q1_COUPON_KEY";

    /**
     * taptap 登录 client token
     */
    public static final String KEY_TAP_CLIENT_TOKEN = "Q1_TAP_CLIENT_TOKEN";

    /**
     * taptap 登录 client id
     */
    public static final String KEY_TAP_CLIENT_ID = "Q1_TAP_CLIENTID";


    /**
     * 控制申请权限时  true 不弹框 直接返回
     */
    public static final String KEY_NO_SHOW_PERMISSION = "Q1_NO_SHOW_PERMISSION";

    /**
     * 权限开关 true 弹授权框
     */
    public static final String KEY_PERMISSION_STATUS = "Q1_PERMISSION_STATUS";

    /**
     * 初始化支付是 控制是否重试init.
     */
    public static final String CLOSE_INIT_RETRY = "Q1_CLOSE_INIT_RETRY";

    /**
     * 初始化支付重试时出raiseDlg
     */
    public static final String CLOSE_INIT_RETRY_DIALOG = "Q1_CLOSE_INIT_RETRY_DIALOG";

    /**
     * 是否延迟广告 init
     */
    public static final String DELAY_AD_STATUS = "Q1_DELAY_AD_STATUS";

    /**
     * 微信登录  appid  secret
     */
    public static final String KEY_WEIXIN_APPID = "Q1_WEIXIN_APPID";
    /**
     * Belongs with KEY_WEIXIN_APPID under the WeChat login appid and secret heading above.
     */
    public static final String KEY_WEIXIN_SECRET = "Q1_WEIXIN_SECRET";

    /**
     * QQ登录  appid
     */
    public static final String KEY_QQ_APPID = "Q1_QQ_APPID";

    public static final String KEY_ALIPAY_APPID = "Q1_ALIPAY_APPID";

    /**
     * 是否开启粘贴板禁用弹窗提醒
     */
    public static final String OPEN_PASTE = "Q1_OPEN_PASTE";
    /**
     * 给游戏设置数数上报URL
     */
    public static final String KEY_THINKING_URL = "Q1_THINKING_URL";
    /**
     * 给游戏设置数数上报appid
     */
    public static final String KEY_THINKING_APPID = "Q1_THINKING_APPID";
    public static final String KEY_THINKING_IDENTIFY = "Q1_THINKING_IDENTIFY";


}
