/*
 * Application subclass that lets the parent application handle each lifecycle event first and then
 * hands the same event to U8SDK.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.dratalix.union.open.game.SQUnionApplication;

public class U8Application extends SQUnionApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // onAppCreateAll runs before onAppCreate, and both run only after the parent's onCreate
        // has finished.
        U8SDK.getInstance().onAppCreateAll(this);
        U8SDK.getInstance().onAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        U8SDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);

        U8SDK.getInstance().onAppConfigurationChanged(this, paramConfiguration);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        U8SDK.getInstance().onTerminate();
    }
}
