/* Stand-in for the UC Gism attribution SDK, which no registry here serves: an ad SDK is not rebuilt; it keeps the events it is told (EVENTS) and sends nothing. */
package com.gism.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GismSDK {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void init(GismConfig config) {
        EVENTS.add("init:" + config.appId);
    }

    public static void onLaunchApp() {
        EVENTS.add("launch");
    }

    public static void onExitApp() {
        EVENTS.add("exit");
    }

    public static void onEvent(GismEventBuilder.Event event) {
        EVENTS.add(event.text);
    }
}
