package com.q1.sdk.common.provider;

import android.app.Application;

import com.q1.sdk.core.InitContentProviderCostHelper;
import com.q1.sdk.core.module.provider.InitProviderModule;

/**
 * Starts the SDK's groundwork at process start, before Application.onCreate: the provider module's
 * tasks (utility libraries, CacheFactory, the business tools).
 */
public class SdkInitProvider extends BaseContentProvider {

    @Override
    public void initData() {
        InitContentProviderCostHelper.sharedInstance().providerInitStart(SdkInitProvider.class.getName());
        new InitProviderModule((Application) getContext().getApplicationContext()).init(false);
        InitContentProviderCostHelper.sharedInstance().providerInitEnd(SdkInitProvider.class.getName());
    }
}
