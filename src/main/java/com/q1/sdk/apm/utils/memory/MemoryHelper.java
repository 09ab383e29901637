/*
 * Reports the size and free space of the partition holding the app's files.
 */
package com.q1.sdk.apm.utils.memory;

import android.content.Context;
import android.os.StatFs;

import org.json.JSONException;
import org.json.JSONObject;

public class MemoryHelper {

    /** {"romMemoryTotal", "romMemoryAvailable"} of the data partition, in GB; null without a context. */
    public static JSONObject getMemoryInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
            JSONObject jo = new JSONObject();
            // Bytes are divided by 2^30 and shown with one decimal; e.g. 68719476736 bytes give
            // "64.0".
            jo.put("romMemoryTotal", String.format("%.1f", stat.getTotalBytes() / 1073741824f));
            jo.put("romMemoryAvailable", String.format("%.1f", stat.getAvailableBytes() / 1073741824f));
            return jo;
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }
}
