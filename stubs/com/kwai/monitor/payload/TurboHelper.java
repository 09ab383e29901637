/* Stand-in for the Kuaishou kwai monitor channel reader, which no registry here serves: reads the channel from meta-data KUAISHOU_CHANNEL in place of the APK's signing block; no channel is null. */
package com.kwai.monitor.payload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class TurboHelper {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("KUAISHOU_CHANNEL");
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
