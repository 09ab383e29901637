/*
 * Answers the SDK's property queries by reading each value from the U8SDK singleton and returning
 * it unchanged, so channel IDs, app ID and key, pay key, service URLs, feature flags and version
 * strings all reflect U8's configuration. The two activity-based methods go to U8SpecialInterface
 * instead. Nothing is cached or checked here, so each call goes to the singleton again.
 */
package com.q1.sdk.channel;

import android.app.Activity;

import com.q1.sdk.plugin.interf.ISDKProperties;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8SpecialInterface;

public class ChannelSDKProperties implements ISDKProperties {
    /**
     * Returns the int as U8SDK reports it; no mapping between channel numbering schemes is done.
     */
    @Override
    public int getCurrChannel() {
        return U8SDK.getInstance().getCurrChannel();
    }

    @Override
    public int getSubChannel() {
        return U8SDK.getInstance().getSubChannel();
    }

    @Override
    public int getAppID() {
        return U8SDK.getInstance().getAppID();
    }

    @Override
    public String getAppKey() {
        return U8SDK.getInstance().getAppKey();
    }

    @Override
    public String getPayPrivateKey() {
        return U8SDK.getInstance().getPayPrivateKey();
    }

    @Override
    public boolean isSingleGame() {
        return U8SDK.getInstance().isSingleGame();
    }

    @Override
    public boolean isAuth() {
        return U8SDK.getInstance().isAuth();
    }

    @Override
    public boolean isGetOrder() {
        return U8SDK.getInstance().isGetOrder();
    }

    @Override
    public String getOrderURL() {
        return U8SDK.getInstance().getOrderURL();
    }

    @Override
    public String getAuthURL() {
        return U8SDK.getInstance().getAuthURL();
    }

    @Override
    public String getAnalyticsURL() {
        return U8SDK.getInstance().getAnalyticsURL();
    }

    @Override
    public String getPayCompleteURL() {
        return U8SDK.getInstance().getPayCompleteURL();
    }

    @Override
    public String getPayCheckURL() {
        return U8SDK.getInstance().getPayCheckURL();
    }

    @Override
    public String getU8ServerURL() {
        return U8SDK.getInstance().getU8ServerURL();
    }

    @Override
    public boolean isUseU8Analytics() {
        return U8SDK.getInstance().isUseU8Analytics();
    }

    @Override
    public boolean isSDKShowSplash() {
        return U8SDK.getInstance().isSDKShowSplash();
    }

    @Override
    public String getSDKVersionCode() {
        return U8SDK.getInstance().getSDKVersionCode();
    }

    @Override
    public String getSDKVersionName() {
        return U8SDK.getInstance().getSDKVersionName();
    }

    /**
     * Unlike the getters above, this and performFeature need the caller's activity and go through
     * U8SpecialInterface.
     */
    @Override
    public boolean isFromGameCenter(Activity activity) {
        return U8SpecialInterface.getInstance().isFromGameCenter(activity);
    }

    /**
     * The feature string passes through as given; nothing is returned to say whether it was acted
     * on.
     */
    @Override
    public void performFeature(Activity activity, String feature) {
        U8SpecialInterface.getInstance().performFeature(activity, feature);
    }

}
