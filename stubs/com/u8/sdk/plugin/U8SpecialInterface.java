/* Stand-in for the U8 framework's channel extras: this channel has none. */
package com.u8.sdk.plugin;

import android.app.Activity;
import android.util.Log;

public class U8SpecialInterface {
    private static U8SpecialInterface instance;

    public static synchronized U8SpecialInterface getInstance() {
        if (instance == null) {
            instance = new U8SpecialInterface();
        }
        return instance;
    }

    public boolean isFromGameCenter(Activity activity) {
        return false;
    }

    public void performFeature(Activity activity, String feature) {
        Log.d("U8SDK", "feature not supported: " + feature);
    }
}
