/* Stand-in for the TapTap (TapSDK) common utilities, which no registry here serves: opens the game's
 * review page in the TapTap app when it is installed. */
package com.tds.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class TapGameUtil {
    public static boolean openReviewInTapTap(Activity activity, String appId) {
        try {
            activity.getPackageManager().getPackageInfo("com.taptap", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("taptap://taptap.com/app?app_id=" + appId + "&tab_name=review"));
        intent.setPackage("com.taptap");
        activity.startActivity(intent);
        return true;
    }
}
