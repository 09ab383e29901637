/* Stand-in for the channel SDK's (WeltaNia) application base class: the channel SDK is not rebuilt. Keeps the application for BRUtils. */
package com.weltania.android;

import android.app.Application;

import com.weltania.android.utils.BRUtils;

public class BRApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BRUtils.setApplication(this);
    }
}
