package com.q1.sdk.apm.base;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;

import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.utils.LifeCyclerCallback;

/**
 * Starts the APM's groundwork when the process starts, before Application.onCreate: keeps the
 * application context, opens the file log and watches the activities.
 */
public class Q1InitProvider extends ContentProvider {

    public static Context context;

    @Override
    public boolean onCreate() {
        install(getContext());
        return true;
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

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
