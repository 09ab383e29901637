/*
 * Supplies the SDK's settings to the plugin layer through ISDKProperties. The app ID and current
 * channel are parsed as integers from Q1Utils. The app key comes from Q1MetaUtils, the version
 * code from AppUtils, and the auth flag from the cached ConfigUseCase. The remaining URLs, keys
 * and flags return an empty string, false or 0, and performFeature does nothing.
 */
package com.q1.sdk.common;

import android.app.Activity;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.plugin.interf.ISDKProperties;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

public class Q1SDKProperties implements ISDKProperties {

    @Override
    public int getAppID() {
        // parseInt throws on any value that is not a plain integer, such as "" or "12a", and that
        // case yields 0 instead of propagating.
        try {
            return Integer.parseInt(Q1Utils.getAppId());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getAppKey() {
        return Q1MetaUtils.appKey();
    }

    @Override
    public int getSubChannel() {
        return 0;
    }

    @Override
    public int getCurrChannel() {
        // As with the app ID, a pid that does not parse as an int gives 0.
        try {
            return Integer.parseInt(Q1Utils.getPid());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getSDKVersionCode() {
        return AppUtils.getVersion();
    }

    @Override
    public boolean isAuth() {
        // Auth is reported live from the ConfigUseCase instance that CacheFactory hands out, so
        // its answer follows whatever config that use case holds.
        return CacheFactory.obtainUseCase(ConfigUseCase.class).needAuth();
    }

    @Override
    public String getU8ServerURL() {
        return "";
    }

    @Override
    public String getAuthURL() {
        return "";
    }

    @Override
    public String getOrderURL() {
        return "";
    }

    @Override
    public String getPayPrivateKey() {
        return "";
    }

    @Override
    public String getPayCheckURL() {
        return "";
    }

    @Override
    public String getPayCompleteURL() {
        return "";
    }

    @Override
    public String getAnalyticsURL() {
        return "";
    }

    @Override
    public boolean isUseU8Analytics() {
        return false;
    }

    @Override
    public boolean isSDKShowSplash() {
        return false;
    }

    @Override
    public boolean isGetOrder() {
        return false;
    }

    @Override
    public boolean isSingleGame() {
        return false;
    }

    @Override
    public boolean isFromGameCenter(Activity activity) {
        return false;
    }

    @Override
    public void performFeature(Activity activity, String flag) {

    }

    @Override
    public String getSDKVersionName() {
        return "";
    }
}
