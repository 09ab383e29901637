/*
 * Registers this channel's init, report, user, pay and properties plugins with their managers, one
 * fresh instance each. The registrations sit between a start and an end call on the cost helper,
 * both keyed by this class's name, so the timed span covers all five.
 */
package com.q1.sdk.channel;

import com.q1.sdk.core.InitContentProviderCostHelper;
import com.q1.sdk.plugin.manager.InitManager;
import com.q1.sdk.plugin.manager.PayManager;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.manager.ReportManager;
import com.q1.sdk.plugin.manager.UserManager;
import com.q1.sdk.plugin.provider.InitModuleProvider;
import com.q1.sdk.plugin.utils.SDKLogUtils;

public class ChannelInitProvider extends InitModuleProvider {

    @Override
    public void initModule() {
        InitContentProviderCostHelper.sharedInstance().providerInitStart(ChannelInitProvider.class.getName());

        SDKLogUtils.i("ChannelInitProvider");
        InitManager.getInstance().registerPlugin(new InitChannel());
        ReportManager.getInstance().registerPlugin(new ChannelReport());
        UserManager.getInstance().registerPlugin(new ChannelUser());
        PayManager.getInstance().registerPlugin(new ChannelPay());
        PropertiesManager.getInstance().registerPlugin(new ChannelSDKProperties());

        // Uses the same key as the start call so the two can be paired.
        InitContentProviderCostHelper.sharedInstance().providerInitEnd(ChannelInitProvider.class.getName());
    }
}
