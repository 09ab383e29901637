/*
 * Reads the status and navigation bar heights from the platform's own dimen resources, and the
 * display's full size in pixels. Each method reads fresh values from the activity on every call
 * and caches nothing.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes for laying out the SDK's windows.
 */
public class DisplayUtil {

    public static int getStatusBarHeight(Activity activity) {
        return systemDimen(activity.getResources(), "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return systemDimen(activity.getResources(), "navigation_bar_height");
    }

    /**
     * The whole screen's width and height in px (system bars included).
     */
    public static int[] getScreenWidthHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the whole display, bars included; getMetrics would leave out the
        // area taken by system decorations.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    private static int systemDimen(Resources resources, String name) {
        // getIdentifier returns 0 when the platform has no dimen of that name, so a missing bar
        // reads as height 0 instead of throwing.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
