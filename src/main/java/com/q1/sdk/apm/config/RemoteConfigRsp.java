package com.q1.sdk.apm.config;

/**
 * The remote-config answer, also kept as JSON under MMKV "config_data". A new instance (no cache)
 * carries the default config.
 */
public class RemoteConfigRsp {
    public int code;
    public String message;
    public ConfigBean result = GlobalConfig.defaultConfig();
}
