/*
 * Gives device facts for reports, each boxed as an Object: root, Android ID, emulator, model and
 * status bar height.
 */
package com.q1.sdk.apm.utils;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import com.q1.sdk.apm.base.Q1InitProvider;

import java.io.File;

public class DeviceUtils {

    public static Object isDeviceRooted() {
        // Counts the device as rooted when a file named "su" exists in any of these six folders.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("HardwareIds")
    public static Object getAndroidID() {
        String id = Settings.Secure.getString(Q1InitProvider.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from Settings becomes "", so the report never carries null here.
        return id == null ? "" : id;
    }

    public static Object isEmulator() {
        // A guess from build properties: any one marker, such as a "generic" fingerprint or
        // "goldfish" hardware, makes it true.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    public static Object getModel() {
        return Build.MODEL;
    }

    public static Object getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, and that case gives a height of
        // 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
