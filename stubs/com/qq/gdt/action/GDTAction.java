/* Stand-in for the Tencent GDT (com.qq.gdt) action attribution SDK, which no registry here serves: an ad SDK is not rebuilt; it keeps the events it is told (EVENTS) and sends nothing. */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDTAction {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    private static PrivateController sPrivateController = new PrivateController();

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        EVENTS.add("init:" + userActionSetId);
    }

    public static void logAction(String type) {
        EVENTS.add(type);
    }

    public static void logAction(String type, JSONObject params) {
        EVENTS.add(type + ":" + params);
    }

    public static void setUserUniqueId(String id) {
        EVENTS.add("userUniqueId:" + id);
    }

    public static void setPrivateController(PrivateController controller) {
        sPrivateController = controller;
    }

    public static PrivateController getPrivateController() {
        return sPrivateController;
    }
}
