package com.q1.sdk.apm.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.sdk.common.provider.BaseContentProvider;

/**
 * Starts the APM's groundwork when the process starts, before Application.onCreate: keeps the
 * application context, opens the file log and watches the activities.
 */
public class Q1InitProvider extends BaseContentProvider {

    public static Context context;

    @Override
    public void initData() {
        install(getContext());
    }

    /**
     * Runs once per application; Q1ApmSDK.init calls it too, for a host that has no provider (a
     * second call with the same application does nothing).
     */
    public static synchronized void install(Context ctx) {
        if (ctx == null || context == ctx.getApplicationContext()) {
            return;
        }
        context = ctx.getApplicationContext();
        LogUtils.init();
        ((Application) context).registerActivityLifecycleCallbacks(new LifeCyclerCallback());
    }

    public static boolean isApkInDebug() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
