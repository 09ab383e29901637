/*
 * Starts the LogcatSDK log viewer when that library is present, and otherwise only logs a warning.
 */
package com.q1.sdk.utils;

import android.content.Context;

import com.hjq.logcat.LogcatSDK;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class LogcatSdkUtil {


    /**
     * 功能描述：日志调试界面初始化
     */
    public static void initLogcatSdk(Context mApplication) {

        try {
            // Looking the class up by name first means a missing library ends in a caught
            // ClassNotFoundException before init runs.
            Class.forName("com.hjq.logcat.LogcatSDK");
            LogcatSDK.init(mApplication);
        } catch (ClassNotFoundException e) {
            Q1LogUtils.w(Q1LogTagType.INIT,"没有集成LogcatSDK日志查看工具");
            e.printStackTrace();
        }
    }
}
