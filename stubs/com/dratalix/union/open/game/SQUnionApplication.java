/* Stand-in for the union SDK's application base class: hands its events to SdkLifecycle. */
package com.dratalix.union.open.game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.dratalix.union.core.SdkLifecycle;

public class SQUnionApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkLifecycle.getInstance().onApplicationCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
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
