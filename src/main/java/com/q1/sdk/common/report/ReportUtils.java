package com.q1.sdk.common.report;

import android.text.TextUtils;

import com.q1.common.reporter.core.ReportCall;
import com.q1.sdk.common.constants.ReportConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReportUtils {

    /**
     * Turns a game's extra text into a map: a JSON object gives its top-level keys, any other text
     * is read as "key=value" pairs joined by '&' (each pair split at its first '='). Null or empty
     * text gives an empty map.
     */
    public static Map<String, Object> decomposeExtra(String extra) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(extra)) {
            return map;
        }
        String text = extra.trim();
        if (text.startsWith("{")) {
            try {
                JSONObject jsonObject = new JSONObject(text);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, jsonObject.get(key));
                }
                return map;
            } catch (JSONException e) {
                // not JSON: read as pairs below
            }
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            } else if (!TextUtils.isEmpty(pair)) {
                map.put(pair, "");
            }
        }
        return map;
    }

    /**
     * The message and code of a failure, as event params.
     */
    public static Map<String, Object> getPropertiesMap(String message, int code) {
        Map<String, Object> map = new HashMap<>();
        map.put(ReportConstants.MESSAGE, message);
        map.put(ReportConstants.CODE, code);
        return map;
    }

    /**
     * Sends a prepared call.
     */
    public static void retryReport(ReportCall call) {
        if (call == null) {
            return;
        }
        call.track();
    }
}
