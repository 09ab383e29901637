package com.q1.sdk.report;

/**
 * One analytics project: its app id and the URL of its receiver.
 */
public class InitConfig {
    public String appId;
    public String serverUrl;

    public InitConfig(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }
}
