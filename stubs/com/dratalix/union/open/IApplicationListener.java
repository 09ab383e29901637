/* Stand-in for the union SDK: application events a channel receives. */
package com.dratalix.union.open;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyCreate(Application application);

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
