/*
 * Lazily creates one shared instance and forwards each call straight to ZXManager's static
 * methods. It holds no state of its own, so the instance only serves as a common entry point.
 */
package com.q1.sdk.common.utils;

import android.content.Context;

import com.zx.sdk.api.ZXIDListener;
import com.zx.sdk.api.ZXManager;

/**
 * Gate to the ZX device id SDK (com.zx.sdk.api.ZXManager).
 */
public class ZXIDUtils {
    /**
     * volatile makes the double-checked lock in sharedInstance publish a fully built object to
     * other threads.
     */
    private static volatile ZXIDUtils sInstance;

    public static ZXIDUtils sharedInstance() {
        if (sInstance == null) {
            synchronized (ZXIDUtils.class) {
                if (sInstance == null) {
                    sInstance = new ZXIDUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so sharedInstance is the only way to get an instance.
     */
    private ZXIDUtils() {
    }

    public void init(Context context) {
        ZXManager.init(context);
    }

    public void allowPermissionDialog(boolean allow) {
        ZXManager.allowPermissionDialog(allow);
    }

    public void getZXID(ZXIDListener listener) {
        ZXManager.getZXID(listener);
    }
}
