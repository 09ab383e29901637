package com.q1.sdk.common.utils;

import android.content.Context;

import com.q1.sdk.common.utils.emulator.EmulatorChecker;

/**
 * The built-in emulator check (EmulatorChecker's weighted traits).
 */
public class EmulatorUtils {

    public static boolean isEmulator(Context context) {
        return EmulatorChecker.isEmulator(context);
    }
}
