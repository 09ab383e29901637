/*
 * Reads the battery level from BatteryManager, giving 0 when the service is missing; needs
 * Q1InitProvider.context set.
 */
package com.q1.sdk.apm.utils;

import android.content.Context;
import android.os.BatteryManager;

import com.q1.sdk.apm.base.Q1InitProvider;

public class BatteryUtils {

    /** Battery left, in percent. */
    public static Object restBattery() {
        BatteryManager bm = (BatteryManager) Q1InitProvider.context.getSystemService(Context.BATTERY_SERVICE);
        return bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
