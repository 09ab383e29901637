/*
 * Supplies fallback configuration values for use when no real properties provider has been
 * registered. Every getter shows a toast naming the called method and returns an empty string, 0
 * or false; performFeature only shows the toast. PropertiesManager creates one of these lazily in
 * its getPlugin when its field is still null, so callers normally reach these methods through that
 * manager.
 */
package com.q1.sdk.plugin.impl;

import android.app.Activity;

import com.q1.sdk.plugin.interf.ISDKProperties;
import com.q1.sdk.plugin.utils.ToastUtils;

/**
 * Holds no state, and each call repeats its toast instead of warning once.
 */
public class DefaultProperties implements ISDKProperties {

    @Override
    public String getAnalyticsURL() {
        ToastUtils.show("调用 [getAnalyticsURL] 默认方法，请分包后重试");
        // An empty string rather than null is returned, so any URL built from it has no host until
        // a real provider is registered.
        return "";
    }

    @Override
    public int getAppID() {
        ToastUtils.show("调用 [getAppID] 默认方法，请分包后重试");
        // Zero stands for an unset ID here; the two channel getters return the same value.
        return 0;
    }

    @Override
    public String getAppKey() {
        ToastUtils.show("调用 [getAppKey] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getAuthURL() {
        ToastUtils.show("调用 [getAuthURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public int getCurrChannel() {
        ToastUtils.show("调用 [getCurrChannel] 默认方法，请分包后重试");
        return 0;
    }

    @Override
    public String getOrderURL() {
        ToastUtils.show("调用 [getOrderURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getPayCheckURL() {
        ToastUtils.show("调用 [getPayCheckURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getPayCompleteURL() {
        ToastUtils.show("调用 [getPayCompleteURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getPayPrivateKey() {
        ToastUtils.show("调用 [getPayPrivateKey] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getSDKVersionCode() {
        ToastUtils.show("调用 [getSDKVersionCode] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getSDKVersionName() {
        ToastUtils.show("调用 [getSDKVersionName] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public int getSubChannel() {
        ToastUtils.show("调用 [getSubChannel] 默认方法，请分包后重试");
        return 0;
    }

    @Override
    public String getU8ServerURL() {
        ToastUtils.show("调用 [getU8ServerURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public boolean isAuth() {
        ToastUtils.show("调用 [isAuth] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public boolean isFromGameCenter(Activity activity) {
        ToastUtils.show("调用 [isFromGameCenter] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public boolean isGetOrder() {
        ToastUtils.show("调用 [isGetOrder] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public boolean isSDKShowSplash() {
        ToastUtils.show("调用 [isSDKShowSplash] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public boolean isSingleGame() {
        ToastUtils.show("调用 [isSingleGame] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public boolean isUseU8Analytics() {
        ToastUtils.show("调用 [isUseU8Analytics] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public void performFeature(Activity activity, String type) {
        // Nothing is performed for any type, null included; only the toast appears.
        ToastUtils.show("调用 [performFeature] 默认方法，请分包后重试");
    }

}
