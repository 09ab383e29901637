/*
 * Stand-in for the LogcatSDK in-app log viewer (com.hjq.logcat, not served by Maven Central): a
 * debugging screen, not rebuilt here. init takes the application and shows nothing.
 */
package com.hjq.logcat;

import android.content.Context;

public final class LogcatSDK {
    private LogcatSDK() {
    }

    public static void init(Context context) {
    }
}
