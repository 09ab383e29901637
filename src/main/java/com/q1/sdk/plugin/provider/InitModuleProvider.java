package com.q1.sdk.plugin.provider;

import com.q1.sdk.common.provider.BaseContentProvider;

/**
 * A content provider that registers a module's plugins when the app starts (before
 * Application.onCreate): its early start runs initModule.
 */
public abstract class InitModuleProvider extends BaseContentProvider {

    public abstract void initModule();

    @Override
    public void initData() {
        initModule();
    }
}
