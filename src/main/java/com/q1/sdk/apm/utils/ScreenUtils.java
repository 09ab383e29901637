/*
 * Describes the display in pixels for reports, e.g. "1080x2340,440"; needs Q1InitProvider.context
 * set.
 */
package com.q1.sdk.apm.utils;

import android.util.DisplayMetrics;

import com.q1.sdk.apm.base.Q1InitProvider;

public class ScreenUtils {

    /** "widthxheight,dpi". */
    public static Object getScreenInfo() {
        DisplayMetrics metrics = Q1InitProvider.context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels + "," + metrics.densityDpi;
    }
}
