/*
 * Implements IApplicationListener with empty bodies, so the proxied create, attach,
 * configuration-change and terminate events reach this channel and do nothing.
 */
package com.dratalix.union.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.dratalix.union.open.IApplicationListener;

public class ChannelSdkApp implements IApplicationListener {


    @Override
    public void onProxyCreate(Application application) {
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyTerminate() {
    }
}
