/*
 * Builds one analytics event per app or activity lifecycle step and sends it through ReportApi to
 * the THINKING_SDK target. Every public method fills an ext map and ends in the two-argument
 * report, so the target and the track call live in one place. The only state is
 * applicationCostTotal: setApplicationCostTotal must store it before reportOnAppCreate or
 * reportSdkInitEnd read it, or both events carry 0. sharedInstance hands out one object, created
 * when the class loads.
 */
package com.q1.sdk.core;

import android.app.Application;
import android.content.Intent;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;

import java.util.HashMap;

/**
 * Reports the start of the app and the life of its activities, one event each, to the SDK's
 * analytics target.
 */
public class InitCoreReportHelper {
    private static final InitCoreReportHelper INSTANCE = new InitCoreReportHelper();
    /**
     * Written by the setter and copied into both the app-create and the init-end events; a long
     * field starts at 0, so a report sent before the setter runs shows a cost of 0.
     */
    private long applicationCostTotal;

    public static InitCoreReportHelper sharedInstance() {
        return INSTANCE;
    }

    /**
     * Each other overload ends here: the ext map becomes the event's properties, and the event
     * goes to the THINKING_SDK target only.
     */
    private void report(String action, HashMap<String, Object> ext) {
        ReportApi.action(action)
                .ext(ext)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * For events without properties, an empty map is sent rather than null.
     */
    private void report(String action) {
        report(action, new HashMap<String, Object>());
    }

    /**
     * For events with a single property, e.g. reportLifecycleOnResume(true) sends
     * LIFECYCLE_ON_RESUME with {IS_MAIN_ACTIVITY: true}.
     */
    private void report(String action, String key, Object value) {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put(key, value);
        report(action, ext);
    }

    public void setApplicationCostTotal(long applicationCostTotal) {
        this.applicationCostTotal = applicationCostTotal;
    }

    public void reportOnAppAttachBaseContext() {
        report(ReportConstants.ON_APP_ATTACH_BASE_CONTEXT);
    }

    /**
     * The three times arrive already as strings and pass through unchanged; only intervalTime is
     * numeric.
     */
    public void reportOnAppInstall(String installTime, String updateTime, String activateTime, long intervalTime) {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put(ReportConstants.INSTALL_TIME, installTime);
        ext.put(ReportConstants.UPDATE_TIME, updateTime);
        ext.put(ReportConstants.ACTIVATE_TIME, activateTime);
        ext.put(ReportConstants.INTERVAL_TIME, intervalTime);
        report(ReportConstants.ON_APP_INSTALL, ext);
    }

    /**
     * The component name comes from the runtime class, so a game's Application subclass reports
     * its own name rather than android.app.Application.
     */
    public void reportOnAppCreate(Application application) {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put(ReportConstants.COMPONENT_NAME, application.getClass().getName());
        ext.put(ReportConstants.APPLICATION_COST, applicationCostTotal);
        report(ReportConstants.ON_APP_CREATE, ext);
    }

    public void reportOnAppTerminate() {
        report(ReportConstants.ON_APP_TERMINATE);
    }

    public void reportOnConfigurationChanged(String locale, int screenWidth, int screenHeight, String dpi) {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put(ReportConstants.LOCALE, locale);
        ext.put(ReportConstants.SCREEN_WIDTH, screenWidth);
        ext.put(ReportConstants.SCREEN_HEIGHT, screenHeight);
        ext.put(ReportConstants.DPI, dpi);
        report(ReportConstants.ON_CONFIGURATION_CHANGED, ext);
    }

    public void reportLifecycleOnCreate(int startCount, boolean isNewInstance, boolean isMainActivity) {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put(ReportConstants.START_COUNT, startCount);
        ext.put(ReportConstants.INSTANCE_STATE, isNewInstance);
        ext.put(ReportConstants.IS_MAIN_ACTIVITY, isMainActivity);
        report(ReportConstants.LIFECYCLE_ON_CREATE, ext);
    }

    public void reportLifecycleActivityResult(int requestCode, int resultCode, Intent data) {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put(ReportConstants.REQUEST_CODE, requestCode);
        ext.put(ReportConstants.RESULT_CODE, resultCode);
        // A null intent is sent as an empty string; otherwise its data URI is sent as text, and
        // String.valueOf turns a missing URI into "null", so the two cases stay distinct.
        ext.put(ReportConstants.INTENT_DATA, data == null ? "" : String.valueOf(data.getData()));
        report(ReportConstants.LIFECYCLE_ACTIVITY_RESULT, ext);
    }

    public void reportLifecycleNewIntent() {
        report(ReportConstants.LIFECYCLE_NEW_INTENT);
    }

    public void reportLifecycleOnStart() {
        report(ReportConstants.LIFECYCLE_ON_START);
    }

    public void reportLifecycleOnRestart() {
        report(ReportConstants.LIFECYCLE_ON_RESTART);
    }

    public void reportLifecycleOnResume(boolean isMainActivity) {
        report(ReportConstants.LIFECYCLE_ON_RESUME, ReportConstants.IS_MAIN_ACTIVITY, isMainActivity);
    }

    public void reportLifecycleOnPause(boolean isMainActivity) {
        report(ReportConstants.LIFECYCLE_ON_PAUSE, ReportConstants.IS_MAIN_ACTIVITY, isMainActivity);
    }

    public void reportLifecycleOnStop() {
        report(ReportConstants.LIFECYCLE_ON_STOP);
    }

    public void reportLifecycleOnDestroy() {
        report(ReportConstants.LIFECYCLE_ON_DESTROY);
    }

    public void reportLifecycleWindowFocus(boolean hasFocus) {
        report(ReportConstants.LIFECYCLE_WINDOW_FOCUS, ReportConstants.HAS_FOCUS, hasFocus);
    }

    /**
     * The end of SDK init: the providers' total, the application's create time and init()'s cost.
     */
    public void reportSdkInitEnd(Long contentProviderCostTotal, long initCost) {
        // The provider total is passed in (InitContentProviderCostHelper.getProviderCostTotal
        // returns a boxed long), while the application cost comes from the field, so
        // setApplicationCostTotal has to run before this.
        HashMap<String, Object> ext = new HashMap<>();
        ext.put(ReportConstants.CONTENT_PROVIDER_COST, contentProviderCostTotal);
        ext.put(ReportConstants.APPLICATION_COST, applicationCostTotal);
        ext.put(ReportConstants.INIT_COST, initCost);
        report(ReportConstants.SDK_INIT_END, ext);
    }
}
