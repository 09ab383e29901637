/* Stand-in for the Toutiao (Bytedance) AppLog attribution SDK, which no registry here serves: an ad SDK is not rebuilt; it keeps the events it is told (EVENTS) and sends nothing. */
package com.bytedance.applog;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    private static InitConfig sConfig;

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        EVENTS.add("init:" + config.getAid());
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void onResume(Context context) {
        EVENTS.add("onResume");
    }

    public static void onPause(Context context) {
        EVENTS.add("onPause");
    }

    public static void setUserUniqueID(String id) {
        EVENTS.add("userUniqueId:" + id);
    }

    public static void onEventV3(String event, String params) {
        EVENTS.add(event + ":" + params);
    }
}
