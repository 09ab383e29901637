package com.q1.sdk.pop;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Runs onDestroyed once, when the watched activity is destroyed, and then stops watching: the pop
 * helpers release the windows they made from that activity with it.
 */
abstract class ActivityDestroyWatcher implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;

    ActivityDestroyWatcher(Activity activity) {
        this.activity = activity;
    }

    abstract void onDestroyed();

    void watch() {
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity a, Bundle b) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle b) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a != activity) {
            return;
        }
        a.getApplication().unregisterActivityLifecycleCallbacks(this);
        onDestroyed();
    }
}
