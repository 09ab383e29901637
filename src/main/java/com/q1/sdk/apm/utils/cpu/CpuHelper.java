/*
 * Reads CPU facts for reports: preferred ABI and core count, and the idle share of CPU time from
 * /proc/stat.
 */
package com.q1.sdk.apm.utils.cpu;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CpuHelper {

    /** {"cpuAbi", "cpuCores"}. */
    public static JSONObject mobGetCpuInfo() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("cpuAbi", CpuInfo.getCpuArchitecture());
            // The core count is stored as a string.
            jo.put("cpuCores", String.valueOf(Runtime.getRuntime().availableProcessors()));
        } catch (JSONException e) {
            return null;
        }
        return jo;
    }

    /**
     * The share of CPU time spent idle since boot, e.g. "87%", from /proc/stat; "" where the
     * system does not let the app read it.
     */
    public static String getAvailMemory(Context context) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            // The first line is the "cpu" total row; fields[0] is its label and fields[4] the idle
            // count. A missing line or bad number throws and gives "".
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            long idle = Long.parseLong(fields[4]);
            // Integer division: fields "cpu 100 0 50 850" give total 1000 and idle 850, so "85%".
            return total == 0 ? "" : (idle * 100 / total) + "%";
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}
