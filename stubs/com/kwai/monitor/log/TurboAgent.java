/* Stand-in for the Kuaishou kwai monitor attribution SDK, which no registry here serves: an ad SDK is not rebuilt; it keeps the events it is told (EVENTS) and sends nothing. */
package com.kwai.monitor.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurboAgent {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void init(TurboConfig config) {
        EVENTS.add("init:" + config.appId);
    }

    public static void onPageResume() {
        EVENTS.add("onPageResume");
    }

    public static void onPagePause() {
        EVENTS.add("onPagePause");
    }

    public static void onGameCreateRole(String roleName) {
        EVENTS.add("createRole:" + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        EVENTS.add("upgradeRole:" + level);
    }

    public static void onPay(double amount) {
        EVENTS.add("pay:" + amount);
    }

    public static void onRegister() {
        EVENTS.add("register");
    }
}
