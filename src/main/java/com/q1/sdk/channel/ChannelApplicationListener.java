package com.q1.sdk.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.dratalix.union.core.SdkLifecycle;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.u8.sdk.U8SDK;

/**
 * 渠道的 Application 回调: PluginManager 按类名创建本类, 把游戏 Application 的生命周期交给聚合 SDK
 * (SdkLifecycle) 与 U8SDK, 与 U8Application 的顺序相同.
 */
public class ChannelApplicationListener implements IApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {
        SdkLifecycle.getInstance().onAttachBaseContext(application, base);
        U8SDK.getInstance().onAppAttachBaseContext(application, base);
    }

    @Override
    public void onProxyCreate(Application application) {
        SdkLifecycle.getInstance().onApplicationCreate(application);
        U8SDK.getInstance().onAppCreateAll(application);
        U8SDK.getInstance().onAppCreate(application);
    }

    @Override
    public void onProxyConfigurationChanged(Application application, Configuration newConfig) {
        SdkLifecycle.getInstance().onConfigurationChanged(application, newConfig);
        U8SDK.getInstance().onAppConfigurationChanged(application, newConfig);
    }

    @Override
    public void onProxyTerminate(Application application) {
        SdkLifecycle.getInstance().onTerminate();
        U8SDK.getInstance().onTerminate();
    }
}
