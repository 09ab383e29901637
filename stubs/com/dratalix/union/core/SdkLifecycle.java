/*
 * Stand-in for the union SDK's application lifecycle: hands the application's events to the
 * channel's application listener (com.dratalix.union.channel.ChannelSdkApp, found by name) and
 * reads the channel id from the manifest meta-data SQ_CHANNEL_ID.
 */
package com.dratalix.union.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dratalix.union.log.SdkLogger;
import com.dratalix.union.open.IApplicationListener;
import com.dratalix.union.params.ChannelConfig;

public class SdkLifecycle {
    private static final String CHANNEL_APPLICATION = "com.dratalix.union.channel.ChannelSdkApp";
    private static SdkLifecycle instance;
    private IApplicationListener channelApplication;
    private Application application;

    public static synchronized SdkLifecycle getInstance() {
        if (instance == null) {
            instance = new SdkLifecycle();
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    private IApplicationListener channel() {
        if (channelApplication == null) {
            try {
                channelApplication = (IApplicationListener) Class.forName(CHANNEL_APPLICATION).newInstance();
            } catch (Exception e) {
                SdkLogger.log("no channel application: " + e);
            }
        }
        return channelApplication;
    }

    public void onAttachBaseContext(Application app, Context base) {
        application = app;
        if (channel() != null) channel().onProxyAttachBaseContext(base);
    }

    public void onApplicationCreate(Application app) {
        application = app;
        try {
            Bundle meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                ChannelConfig.setChannelId(meta.getInt("SQ_CHANNEL_ID", 0));
            }
        } catch (PackageManager.NameNotFoundException e) {
            SdkLogger.log("no meta-data: " + e);
        }
        if (channel() != null) channel().onProxyCreate(app);
    }

    public void onConfigurationChanged(Application app, Configuration newConfig) {
        if (channel() != null) channel().onProxyConfigurationChanged(newConfig);
    }

    public void onTerminate() {
        if (channel() != null) channel().onProxyTerminate();
    }
}
