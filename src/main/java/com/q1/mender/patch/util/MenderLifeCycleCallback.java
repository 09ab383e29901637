/*
 * Tracks the most recently created or resumed activity in one shared instance, so other code can
 * find an activity to show a dialog over.
 */
package com.q1.mender.patch.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps the activity on top, where the restart dialog shows. */
public class MenderLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    private static final MenderLifeCycleCallback sInstance = new MenderLifeCycleCallback();

    /**
     * Null before any activity is created and after the tracked one is destroyed; callers must
     * check for null.
     */
    public Activity topActivity;

    public static MenderLifeCycleCallback getInstance() {
        return sInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the tracked one, so destroying a background
        // activity keeps the top one.
        if (topActivity == activity) {
            topActivity = null;
        }
    }
}
