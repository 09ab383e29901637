/*
 * Stand-in for the X5 (Tencent TBS) web SDK's QbSdk, which Maven Central does not serve. There is
 * no X5 core to download or load here: pages are shown by Android's own WebView, so the init
 * reports the web view as ready on the main thread.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static boolean sDownloadWithoutWifi;
    private static final Map<String, Object> sSettings = new HashMap<>();

    public static void setDownloadWithoutWifi(boolean downloadWithoutWifi) {
        sDownloadWithoutWifi = downloadWithoutWifi;
    }

    public static void initTbsSettings(Map<String, Object> settings) {
        if (settings != null) {
            sSettings.putAll(settings);
        }
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(true);
            }
        });
    }
}
