/*
 * Exposes the SDK configuration through one registered ISDKProperties provider, and each public
 * getter forwards straight to getPlugin() and returns the provider's answer unchanged.
 * registerPlugin sets the provider. If a getter runs first, getPlugin installs a DefaultProperties
 * and shows a toast asking whether the InitProvider loaded. From then on, calls return that
 * fallback's empty string, 0 or false, each with its own toast, until a real provider is
 * registered.
 */
package com.q1.sdk.plugin.manager;

import android.app.Activity;

import com.q1.sdk.plugin.impl.DefaultProperties;
import com.q1.sdk.plugin.interf.ISDKProperties;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.plugin.utils.ToastUtils;

/**
 * <pre>
 *     desc   : 配置管理类
 * </pre>
 */
public class PropertiesManager {

    private static PropertiesManager sInstance;

    public static PropertiesManager getInstance() {
        if (sInstance == null) {
            synchronized (PropertiesManager.class) {
                if (sInstance == null) {
                    sInstance = new PropertiesManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * The field shares its name with the interface type, and wherever an expression is expected
     * inside this class the name ISDKProperties refers to the field.
     */
    private ISDKProperties ISDKProperties;

    private ISDKProperties getPlugin() {
        if (ISDKProperties == null) {
            ISDKProperties = new DefaultProperties();
            // This manager's toast is shown once, when the fallback is created; DefaultProperties
            // then shows its own toast on each forwarded call.
            ToastUtils.show("请联系开发者确认*InitProvider是否正确加载？");
        }
        return ISDKProperties;
    }

    /**
     * 获取数据统计接口地址.
     */
    public String getAnalyticsURL() {
        return getPlugin().getAnalyticsURL();
    }

    /**
     * 获取 AppID.
     */
    public int getAppID() {
        return getPlugin().getAppID();
    }

    /**
     * 获取 AppKey.
     */
    public String getAppKey() {
        return getPlugin().getAppKey();
    }

    /**
     * 获取 Auth 接口地址.
     */
    public String getAuthURL() {
        return getPlugin().getAuthURL();
    }

    /**
     * 获取渠道号.
     */
    public int getCurrChannel() {
        return getPlugin().getCurrChannel();
    }

    /**
     * 获取创建订单接口地址.
     */
    public String getOrderURL() {
        return getPlugin().getOrderURL();
    }

    /**
     * 获取查询订单接口地址.
     */
    public String getPayCheckURL() {
        return getPlugin().getPayCheckURL();
    }

    /**
     * 获取游戏发货接口地址.
     */
    public String getPayCompleteURL() {
        return getPlugin().getPayCompleteURL();
    }

    /**
     * 获取支付私钥.
     */
    public String getPayPrivateKey() {
        // The key is read from the provider on every call and is not cached here.
        return getPlugin().getPayPrivateKey();
    }

    /**
     * 获取 SDKVersionCode.
     */
    public String getSDKVersionCode() {
        return getPlugin().getSDKVersionCode();
    }

    /**
     * 获取 SDKVersionName.
     */
    public String getSDKVersionName() {
        return getPlugin().getSDKVersionName();
    }

    /**
     * 获取子渠道号.
     */
    public int getSubChannel() {
        return getPlugin().getSubChannel();
    }

    /**
     * 获取 U8Server 地址.
     */
    public String getU8ServerURL() {
        return getPlugin().getU8ServerURL();
    }

    /**
     * 是否进行验证.
     */
    public boolean isAuth() {
        return getPlugin().isAuth();
    }

    /**
     * 是不是进程自动拉起，但游戏进程并没有被杀掉保留的 Activity.
     *
     * @param activity 游戏 Activity.
     */
    public boolean isFromGameCenter(Activity activity) {
        // The activity is passed through as given; this class does no check on it.
        return getPlugin().isFromGameCenter(activity);
    }

    /**
     * 是否后台请求统一下单接口.
     */
    public boolean isGetOrder() {
        return getPlugin().isGetOrder();
    }

    /**
     * 是否调用 SDK 显示闪屏.
     */
    public boolean isSDKShowSplash() {
        return getPlugin().isSDKShowSplash();
    }

    /**
     * 判断是否单机模式.
     */
    public boolean isSingleGame() {
        return getPlugin().isSingleGame();
    }

    /**
     * 是否使用 SDK 提供的数据统计.
     */
    public boolean isUseU8Analytics() {
        return getPlugin().isUseU8Analytics();
    }

    /**
     * 特色功能性.
     *
     * @param activity 游戏 Activity.
     * @param type     功能类型.
     */
    public void performFeature(Activity activity, String type) {
        getPlugin().performFeature(activity, type);
    }

    public void registerPlugin(ISDKProperties plugin) {
        // A null provider is logged and ignored. A non-null one replaces whatever was set, the
        // fallback included, and later calls go to it.
        if (plugin == null) {
            SDKLogUtils.e("registerPlugin fail, ISDKProperties is null.");
        } else {
            ISDKProperties = plugin;
        }
    }
}
