package com.q1.common.reporter.utils;

import com.q1.common.util.MetaUtils;

/**
 * Settings of the log routes.
 */
public final class RouterUtils {
    private RouterUtils() {
    }

    /** The key that signs log requests: the app key of the manifest meta-data Q1_APPKEY. */
    public static String appLogKey() {
        return MetaUtils.getString("Q1_APPKEY");
    }
}
