/* Stand-in for the Bytedance Hume channel reader, which no registry here serves: reads the channel from meta-data HUME_CHANNEL in place of the APK's signing block; no channel is null. */
package com.bytedance.hume.readapk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class HumeSDK {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("HUME_CHANNEL");
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersion() {
        return "stand-in";
    }
}
