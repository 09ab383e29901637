/*
 * A content provider whose initData starts the Q1Mender hot-update manager for this application
 * under the id channel.
 */
package com.q1.sdk.channel;

import android.app.Application;

import com.q1.sdk.common.mender.Q1MenderManager;
import com.q1.sdk.common.provider.BaseContentProvider;

/**
 * Class explain: 渠道代码热更初始化
 */
public class MenderInitProvider extends BaseContentProvider {

    public final String MENDER_ID = "channel";

    @Override
    public void initData() {
        // The provider's context is turned into the Application context before being cast and
        // handed over.
        Q1MenderManager.initQ1Mender((Application) getContext().getApplicationContext(), MENDER_ID);
    }
}
