/*
 * Watches the activity lifecycle to keep a list of live activities and to flag when the app leaves
 * the foreground. Created activities are added to a static list and removed on destroy, and
 * finishAllActivity walks that list to finish each one. A per-instance counter rises on start and
 * falls on stop; when it reaches zero, the static AppInBackground flag is set and
 * EventIdHelper.appInBackground is called.
 */
package com.q1.sdk.apm.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.EventIdHelper;

import java.util.ArrayList;
import java.util.List;

public class LifeCyclerCallback implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "Q1SDK_APM_LfCycle";
    public static boolean AppInBackground = false;
    /**
     * Holds strong references from onActivityCreated until onActivityDestroyed, and is shared
     * across all callback instances.
     */
    private static List<Activity> createdActivites = new ArrayList<>();
    public int foreGroundPageCount = 0;


    /** Whether any activity of the app exists (created and not yet destroyed). */
    public static boolean hasActivity() {
        return !createdActivites.isEmpty();
    }

    public static void finishAllActivity() {
        for (Activity activity : createdActivites) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdActivites.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivites.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.d(TAG, "onActivityPaused, foreGroundPageCount: " + foreGroundPageCount + ", activity: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.d(TAG, "onActivityResumed, foreGroundPageCount: " + foreGroundPageCount + ", activity: " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each start counts one foreground page and clears the background flag.
        foreGroundPageCount++;
        AppInBackground = false;
        LogUtils.d(TAG, "应用回到前台");
        LogUtils.d(TAG, "onActivityStarted, foreGroundPageCount: " + foreGroundPageCount + ", activity: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.d(TAG, "onActivityStopped, foreGroundPageCount: " + foreGroundPageCount + ", activity: " + activity.getLocalClassName());
        foreGroundPageCount--;
        // When the count is at or below zero, as after one start followed by one stop, the app is
        // reported as backgrounded.
        if (foreGroundPageCount <= 0) {
            AppInBackground = true;
            EventIdHelper.appInBackground();
            LogUtils.d(TAG, "应用已退到后台");
        }
    }
}
