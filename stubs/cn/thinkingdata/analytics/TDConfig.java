/*
 * Stand-in for the ThinkingData analytics SDK's TDConfig (the SDK is not served by Maven Central):
 * one configuration per app id, holding the receiver URL and the mode.
 */
package cn.thinkingdata.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TDConfig {
    public enum ModeEnum {
        DEBUG, NORMAL
    }

    private static final Map<String, TDConfig> sInstances = new HashMap<>();

    final Context context;
    final String appId;
    final String serverUrl;
    ModeEnum mode = ModeEnum.NORMAL;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        synchronized (sInstances) {
            TDConfig config = sInstances.get(appId);
            if (config == null) {
                config = new TDConfig(context, appId, serverUrl);
                sInstances.put(appId, config);
            }
            return config;
        }
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    public ModeEnum getMode() {
        return mode;
    }
}
