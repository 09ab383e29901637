/*
 * Puts the display's real width and height, density and both system bar heights into one JSON
 * object, each value as a string.
 */
package com.q1.sdk.common.utils.device.screen;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen as the activity sees it: size in px, density, and the heights of the status and
 * navigation bars.
 */
public class ScreenHelper {

    public static JSONObject mobGetMobScreen(Activity activity, Window window) {
        JSONObject json = new JSONObject();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            // Uses the given window's WindowManager, while the bar sizes below come from the
            // activity's resources. getRealMetrics includes the bars in width and height.
            window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            json.put("width", String.valueOf(dm.widthPixels));
            json.put("height", String.valueOf(dm.heightPixels));
            json.put("densityDpi", String.valueOf(dm.densityDpi));
            // The key names are the method names "getStatusBarHeight" and
            // "getNavigationBarHeight", as they are sent.
            json.put("getStatusBarHeight", String.valueOf(systemDimen(activity.getResources(), "status_bar_height")));
            json.put("getNavigationBarHeight", String.valueOf(systemDimen(activity.getResources(), "navigation_bar_height")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static int systemDimen(Resources resources, String name) {
        // getIdentifier returns 0 when the platform lacks this dimen, which reads as a height of
        // 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
