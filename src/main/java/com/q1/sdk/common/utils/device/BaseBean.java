/*
 * Serializable base for device-info beans: exposes its shared JSONObject as-is and turns null or
 * empty text into "unknown".
 */
package com.q1.sdk.common.utils.device;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseBean implements Serializable{

    public JSONObject jsonObject = new JSONObject();


    public String isEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            return "unknown";
        }
        return value;
    }

    /**
     * Only null becomes "unknown" here, so an empty CharSequence returns "", unlike the String
     * overload.
     */
    public String isEmpty(CharSequence value) {
        if (value == null) {
            return "unknown";
        }
        return value.toString();
    }

    public JSONObject toJSONObject() {
        return jsonObject;
    }
}
