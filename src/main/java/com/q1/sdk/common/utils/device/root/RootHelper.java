package com.q1.sdk.common.utils.device.root;

import android.app.Application;

import com.q1.sdk.common.utils.emulator.EmulatorChecker;

/**
 * Whether the device is rooted (ro.secure or an su binary).
 */
public class RootHelper {

    public static boolean mobileRoot(Application application) {
        return EmulatorChecker.isRoot();
    }
}
