/*
 * Posts an event map as UTF-8 JSON to the URL Router builds for the start or login command, and
 * logs the answer.
 */
package com.q1.sdk.apm.report;

import android.util.Log;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.network.HttpHelper;
import com.q1.sdk.apm.network.Router;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends one event to BC, as JSON, on the calling thread (the task worker).
 */
public class RealBcReporter {

    private static final String TAG = "Q1SDK_APM_BC";

    public static void trackStartEvent(Map<String, Object> params) {
        send(Router.Cmd.LOG_START, params);
    }

    public static void trackUserEvent(Map<String, Object> params) {
        send(Router.Cmd.LOG_LOGIN, params);
    }

    /**
     * Any exception, from the request or from serializing, is only logged as a warning; the event
     * is not retried and is lost.
     */
    private static void send(Router.Cmd cmd, Map<String, Object> params) {
        try {
            String answer = HttpHelper.post(Router.makeUrl(cmd), "application/json",
                    GsonUtils.toJson(params).getBytes(StandardCharsets.UTF_8));
            Log.d(TAG, cmd + " -> " + answer);
        } catch (Exception e) {
            Log.w(TAG, cmd + " failed: " + e);
        }
    }
}
