package com.q1.sdk.common.utils.device.xposed;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether the Xposed framework is loaded into the app (its bridge class can be found).
 */
public class XposedHookHelper {

    public static JSONObject checkXposedInjet(Application application) {
        boolean xposed;
        try {
            Class.forName("de.robv.android.xposed.XposedBridge", false, ClassLoader.getSystemClassLoader());
            xposed = true;
        } catch (Throwable e) {
            xposed = false;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("xposedApp", String.valueOf(xposed));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
