/*
 * Names the device's preferred CPU ABI, falling back to os.arch when none is listed.
 */
package com.q1.sdk.apm.utils.cpu;

import android.os.Build;

public class CpuInfo {

    public static String getCpuArchitecture() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : System.getProperty("os.arch");
    }
}
