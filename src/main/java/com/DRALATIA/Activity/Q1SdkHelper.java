package com.DRALATIA.Activity;

import android.app.Activity;
import android.util.Log;

import com.q1.common.util.MetaUtils;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.report.export.GameReportApi;
import com.q1.sdk.entity.SdkConfig;

import java.util.HashMap;

/**
 * The game's side of the SDK: starts it with the settings the manifest's meta-data gives and
 * passes the game's questions and events on.
 */
public class Q1SdkHelper {

    /**
     * Q1_Pid and Q1_ENVIRONMENT (0 when absent) come from the application meta-data; the game's
     * callback receives the SDK's results.
     */
    public static void init(Activity activity, Q1Callback callback) {
        MetaUtils.init(activity.getApplicationContext());
        SdkConfig config = new SdkConfig.Builder()
                .pid(getPid())
                .environment(MetaUtils.getInt("Q1_ENVIRONMENT", 0))
                .callback(callback)
                .build();
        Log.d("YZTag", "Q1SdkHelper.init pid:" + config.getPid() + ", environment:" + config.getEnvironment());
        Q1PlatformSDK.init(activity, config);
    }

    public static boolean isChannelSDK() {
        return Q1PlatformSDK.isChannelSDK();
    }

    public static int getPid() {
        return MetaUtils.getInt("Q1_Pid", 0);
    }

    public static boolean shouldShowChannelPrivacyPolicy() {
        return Q1PlatformSDK.shouldShowChannelPrivacyPolicy();
    }

    /**
     * One game monitoring event, sent under its monitor name with the rest as parameters.
     */
    public static void trackUserEvent(int monitorId, String userId, String fields, String nameId,
                                      String monitorName, int count, String extA, String extB) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("monitorId", monitorId);
        params.put("userId", userId);
        params.put("fields", fields);
        params.put("nameId", nameId);
        params.put("count", count);
        params.put("extA", extA);
        params.put("extB", extB);
        GameReportApi.trackUserEvent(monitorName, params, new HashMap<String, Object>());
    }
}
