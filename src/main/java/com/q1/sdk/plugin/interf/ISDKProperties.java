package com.q1.sdk.plugin.interf;

import android.app.Activity;

/**
 * <pre>
 *     desc   : 配置相关
 * </pre>
 */
public interface ISDKProperties {

    /**
     * 获取数据统计接口地址.
     */
    String getAnalyticsURL();

    /**
     * 获取 AppID.
     */
    int getAppID();

    /**
     * 获取 AppKey.
     */
    String getAppKey();

    /**
     * 获取 Auth 接口地址.
     */
    String getAuthURL();

    /**
     * 获取渠道号.
     */
    int getCurrChannel();

    /**
     * 获取创建订单接口地址.
     */
    String getOrderURL();

    /**
     * 获取查询订单接口地址.
     */
    String getPayCheckURL();

    /**
     * 获取游戏发货接口地址.
     */
    String getPayCompleteURL();

    /**
     * 获取支付私钥.
     */
    String getPayPrivateKey();

    /**
     * 获取 SDKVersionCode.
     */
    String getSDKVersionCode();

    /**
     * 获取 SDKVersionName.
     */
    String getSDKVersionName();

    /**
     * 获取子渠道号.
     */
    int getSubChannel();

    /**
     * 获取 U8Server 地址.
     */
    String getU8ServerURL();

    /**
     * 是否进行验证.
     */
    boolean isAuth();

    /**
     * 是不是进程自动拉起，但游戏进程并没有被杀掉保留的 Activity.
     *
     * @param activity 游戏 Activity.
     */
    boolean isFromGameCenter(Activity activity);

    /**
     * 是否后台请求统一下单接口.
     */
    boolean isGetOrder();

    /**
     * 是否调用 SDK 显示闪屏.
     */
    boolean isSDKShowSplash();

    /**
     * 判断是否单机模式.
     */
    boolean isSingleGame();

    /**
     * 是否使用 SDK 提供的数据统计.
     */
    boolean isUseU8Analytics();

    /**
     * 特色功能性.
     *
     * @param activity 游戏 Activity.
     * @param type     功能类型.
     */
    void performFeature(Activity activity, String type);
}
