/*
 * Builds one JSON object of six size strings in gigabytes. StatFs measures the external storage
 * root and the data partition, each total and available. ActivityManager's MemoryInfo gives total
 * and available RAM. A volume that can't be read gives "0" instead of failing the whole object.
 */
package com.q1.sdk.common.utils.device.memory;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

/**
 * Storage of the device in GB (two decimals): external storage (sd card) and internal data (rom),
 * total and available; and its memory (ram), total and available.
 */
public class MemoryHelper {

    public static JSONObject getMemoryInfo(Application application) {
        JSONObject json = new JSONObject();
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            File rom = Environment.getDataDirectory();
            json.put("sdCardMemoryTotal", totalGb(sdCard));
            json.put("sdCardMemoryAvailable", availableGb(sdCard));
            json.put("romMemoryTotal", totalGb(rom));
            json.put("romMemoryAvailable", availableGb(rom));
            ActivityManager.MemoryInfo ram = new ActivityManager.MemoryInfo();
            ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(ram);
            json.put("ramMemoryTotal", toGb(ram.totalMem));
            json.put("ramMemoryAvailable", toGb(ram.availMem));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * StatFs throws when the path can't be opened as a file system, which the catch turns into
     * "0".
     */
    private static String totalGb(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            // Both getters return long, so the product stays in long range for large volumes.
            return toGb(stat.getBlockCountLong() * stat.getBlockSizeLong());
        } catch (Exception e) {
            // This is "0", not the "0.00" form that toGb gives.
            return "0";
        }
    }

    private static String availableGb(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return toGb(stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
        } catch (Exception e) {
            return "0";
        }
    }

    private static String toGb(long bytes) {
        // Divides by 1024^3 in double. Example: 8589934592 bytes gives 8.0, shown as "8.00".
        // Locale.US keeps the decimal point a dot whatever the device locale.
        return String.format(Locale.US, "%.2f", bytes / (1024.0 * 1024.0 * 1024.0));
    }
}
