/* Stand-in for the Baidu mobads action attribution SDK, which no registry here serves: an ad SDK is not rebuilt; it keeps the events it is told (EVENTS) and sends nothing. */
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduAction {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void init(Context context, long userActionSetId, String appSecret) {
        EVENTS.add("init:" + userActionSetId);
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void setPrintLog(boolean printLog) {
    }

    public static void enableClip(boolean enable) {
    }

    public static void logAction(String type, JSONObject value) {
        EVENTS.add(type + ":" + value);
    }

    public static void setPrivacyStatus(int status) {
        EVENTS.add("privacy:" + status);
    }
}
