/* Stand-in for the TapTap (TapSDK) update service, which no registry here serves: updateGame opens the
 * TapTap app on the game's update page, or cancels when TapTap isn't installed. */
package com.taptap.services.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class TapUpdate {
    public static final String TAPTAP_PACKAGE = "com.taptap";
    private static String sClientId;

    public static void init(Activity activity, String clientId, String clientToken) {
        sClientId = clientId;
    }

    public static void updateGame(Activity activity, TapUpdateCallback callback) {
        try {
            activity.getPackageManager().getPackageInfo(TAPTAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onCancel();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tapsdk://update?client_id=" + sClientId));
        intent.setPackage(TAPTAP_PACKAGE);
        activity.startActivity(intent);
    }
}
