/*
 * Handles the proxied Application events and turns the package's install data and the device
 * configuration into report values. On create it reads the first-install and last-update times,
 * formats them as date strings, measures the time since first install and reports them before the
 * app-create report. The configuration hook passes the locale text, the screen width and height in
 * dp and the density as a string.
 */
package com.q1.sdk.callback;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.core.InitCoreReportHelper;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.Locale;

/**
 * Application-level proxy hooks. Each one logs the event and forwards it to core reporting; the
 * attach also registers the core's activity callback.
 */
public class CoreApplicationListener implements IApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {
        SDKLogUtils.i("[" + CoreApplicationListener.class.getSimpleName() + "] onProxyAttachBaseContext");
        // The core's activity hooks reach the game's activity lifecycle through PluginManager.
        PluginManager.sharedInstance().registerActivityCallback(new CoreActivityCallback());
        InitCoreReportHelper.sharedInstance().reportOnAppAttachBaseContext();
    }

    @Override
    public void onProxyConfigurationChanged(Application application, Configuration newConfig) {
        // The locale is taken from newConfig.locale and is rendered with toString for both the log
        // and the report.
        SDKLogUtils.i("[" + CoreApplicationListener.class.getSimpleName() + "] onProxyConfigurationChanged screenHeightDp=" + newConfig.screenHeightDp + " densityDpi=" + newConfig.densityDpi + " screenWidthDp=" + newConfig.screenWidthDp + " locale=" + newConfig.locale.toString());
        InitCoreReportHelper.sharedInstance().reportOnConfigurationChanged(
                newConfig.locale.toString(),
                newConfig.screenWidthDp,
                newConfig.screenHeightDp,
                String.valueOf(newConfig.densityDpi)
        );
    }

    @Override
    public void onProxyCreate(Application application) {
        SDKLogUtils.i("[" + CoreApplicationListener.class.getSimpleName() + "] onProxyCreate");
        PackageInfo pi = AppUtils.getCurPackageInfo(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());

        // Both package timestamps are epoch milliseconds, rendered with the same date-time
        // pattern.
        String installTime = TimeUtils.convertTime(pi.firstInstallTime, "yyyy-MM-dd HH:mm:ss");
        String lastUpdateTime = TimeUtils.convertTime(pi.lastUpdateTime, "yyyy-MM-dd HH:mm:ss");
        long activate_time = System.currentTimeMillis();
        // Milliseconds since first install, e.g. installed 90,500 ms ago gives 90500; this raw
        // millisecond value is what reportOnAppInstall receives.
        long intervalTime = activate_time - pi.firstInstallTime;
        String pattern = "%.2f";
        // Rounds seconds to two decimals for logging only; e.g. 90500 ms gives "90.50" and then
        // 90.5. Locale.US keeps the decimal point a '.', so Float.parseFloat can read it on any
        // device locale.
        float iTime = Float.parseFloat(String.format(Locale.US, pattern, intervalTime / 1000f));

        SDKLogUtils.i("installTime = " + installTime + " lastUpdateTime = " + lastUpdateTime + " activate_time = " + activate_time + " iTime = " + iTime + " intervalTime = " + intervalTime);

        InitCoreReportHelper.sharedInstance().reportOnAppInstall(installTime, lastUpdateTime, TimeUtils.convertTime(activate_time, "yyyy-MM-dd HH:mm:ss"), intervalTime);

        long startTickTime = activate_time;
        long endTickTime = System.currentTimeMillis();

        // Because the start tick is activate_time, this cost covers only the work since that
        // moment: formatting, logging and the install report.
        InitCoreReportHelper.sharedInstance().setApplicationCostTotal((endTickTime - startTickTime));

        InitCoreReportHelper.sharedInstance().reportOnAppCreate(application);
    }

    @Override
    public void onProxyTerminate(Application application) {
        SDKLogUtils.i("[" + CoreApplicationListener.class.getSimpleName() + "] onProxyTerminate");

        InitCoreReportHelper.sharedInstance().reportOnAppTerminate();
    }

}
