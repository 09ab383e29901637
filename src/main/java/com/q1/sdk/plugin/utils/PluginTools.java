package com.q1.sdk.plugin.utils;

/**
 * Small helpers of the plugin layer.
 */
public class PluginTools {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
