/*
 * Each override runs the BRApplication behaviour first and only then notifies SdkLifecycle, so
 * SdkLifecycle sees every event after the base class has handled it. attachBaseContext passes both
 * this application and the new base context.
 */
package com.dratalix.union.channel;

import android.content.Context;
import android.content.res.Configuration;

import com.weltania.android.BRApplication;
import com.dratalix.union.core.SdkLifecycle;

/**
 * 将Application的生命周期转发给SdkLifecycle
 */
public class GameApplication extends BRApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkLifecycle.getInstance().onApplicationCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkLifecycle.getInstance().onAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkLifecycle.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SdkLifecycle.getInstance().onTerminate();
    }

}
