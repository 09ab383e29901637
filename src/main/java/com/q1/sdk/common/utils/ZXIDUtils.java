package com.q1.sdk.common.utils;

import android.content.Context;

import com.zx.sdk.api.ZXIDListener;

import java.lang.reflect.Method;

/**
 * Gate to the ZX device id SDK (com.zx.sdk.api.ZXManager). The SDK is optional: when the app
 * doesn't carry it, getZXID answers failed.
 */
public class ZXIDUtils {
    private static final String ZX_MANAGER = "com.zx.sdk.api.ZXManager";
    private static volatile ZXIDUtils sInstance;

    private Class<?> mManager;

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

    private ZXIDUtils() {
        try {
            mManager = Class.forName(ZX_MANAGER);
        } catch (ClassNotFoundException e) {
            mManager = null;
        }
    }

    private void call(String name, Class<?> type, Object arg) throws Exception {
        Method method = mManager.getMethod(name, type);
        method.invoke(null, arg);
    }

    public void init(Context context) {
        if (mManager == null) {
            return;
        }
        try {
            call("init", Context.class, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void allowPermissionDialog(boolean allow) {
        if (mManager == null) {
            return;
        }
        try {
            call("allowPermissionDialog", boolean.class, allow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getZXID(ZXIDListener listener) {
        if (mManager == null) {
            listener.onFailed(-1, "ZX SDK not found");
            return;
        }
        try {
            call("getZXID", ZXIDListener.class, listener);
        } catch (Exception e) {
            listener.onFailed(-1, "ZX SDK error: " + e);
        }
    }
}
