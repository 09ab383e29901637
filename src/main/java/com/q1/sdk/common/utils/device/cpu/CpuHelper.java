/*
 * Puts the preferred ABI and the processor count into a JSON object, both as strings.
 */
package com.q1.sdk.common.utils.device.cpu;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's CPU: its main ABI and its number of cores.
 */
public class CpuHelper {

    public static JSONObject mobGetCpuInfo() {
        JSONObject json = new JSONObject();
        try {
            String[] abis = Build.SUPPORTED_ABIS;
            // SUPPORTED_ABIS lists ABIs in order of preference, so index 0 is the main one; an
            // empty array gives "".
            json.put("cpuAbi", abis != null && abis.length > 0 ? abis[0] : "");
            // availableProcessors counts processors open to the VM right now, which can be fewer
            // than the physical cores.
            json.put("cpuCores", String.valueOf(Runtime.getRuntime().availableProcessors()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
