/*
 * Application subclass that passes each lifecycle event to Q1PlatformSDK first and then to a
 * matching onProxy hook. The hooks install MultiDex and read meta values through MetaUtils. They
 * hand create and terminate to an IYZApplication taken from PluginFactory plugin 0, or to a
 * SimpleApplication when the factory returns null. The static instance is set in onCreate, so
 * getInstance returns null before then, including during attachBaseContext.
 */
package com.DRALATIA.Activity;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.q1.common.util.MetaUtils;
import com.q1.sdk.Q1PlatformSDK;

public class YZApplication extends Application {
    /**
     * Created lazily by InitSimpleApplication, which both delegating hooks call before they use
     * it.
     */
    private IYZApplication m_yzApplication = null;
    private static YZApplication instance;

    private void InitSimpleApplication() {
        // Plugin info is loaded and plugin 0 requested only on first use; later calls reuse the
        // same delegate.
        if (m_yzApplication == null) {
            PluginFactory.getInstance().loadPluginInfo(this);
            m_yzApplication = (IYZApplication) PluginFactory.getInstance().initPlugin(0);
            if (m_yzApplication == null) {
                m_yzApplication = new SimpleApplication();
            }
        }
    }

    public static YZApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Q1PlatformSDK.onAppAttachBaseContext(this, base);
        onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SDK and proxy hooks run, so anything they call sees a non-null
        // getInstance.
        instance = this;
        Q1PlatformSDK.onAppCreate(this);
        onProxyCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Q1PlatformSDK.onAppConfigurationChanged(this, newConfig);
        onProxyConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Q1PlatformSDK.onTerminate(this);
        onProxyTerminate();
    }

    public void onProxyAttachBaseContext(Context base) {
        // MultiDex.install belongs in attachBaseContext, before classes from secondary dex files
        // load, which is why this hook is called from there.
        MultiDex.install(this);
    }

    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    public void onProxyCreate() {
        MetaUtils.init(this);
        int createInit = MetaUtils.getInt("IsCreateInit");
        Log.d("YZTag", "IsCreateInit=    " + createInit);
        // When Q1_GAME_PRIVACY is not 1 and IsCreateInit is 1, two log lines are written; any
        // Exception or Error in that block is discarded.
        if (MetaUtils.getInt("Q1_GAME_PRIVACY") != 1) {
            if (createInit == 1) {
                try {
                    Log.d("YZTag", "ReportDataHelper.init 1");
                    Log.d("YZTag", "ReportDataHelper.init  success");
                } catch (Exception | Error e) {

                }
            }
        }
        InitSimpleApplication();
        // Creation is handed to the plugin delegate or to the SimpleApplication fallback.
        m_yzApplication.onProxyCreate(this);
        Log.d("YZTag", "YZApplication onProxyCreate");
    }

    public void onProxyTerminate() {
        InitSimpleApplication();
        m_yzApplication.onProxyTerminate(this);
    }

    /**
     * Reads Q1_SENSORS_URL and then Q1_THINKING_URL through Utils.getMetaValue and returns with a
     * log line at the first one that is null or empty; exceptions are logged under LWTag, not
     * thrown.
     */
    void onReportDataHelper() {
        try {
            Log.d("LWTag", "onReportDataHelper !");
            String API_Q1_SENSORS_Key = "Q1_SENSORS_URL";
            String CacheQ1SensorsUrl = Utils.getMetaValue(this, API_Q1_SENSORS_Key, 0);
            if (CacheQ1SensorsUrl == null || CacheQ1SensorsUrl.isEmpty()) {
                Log.d("LWTag", "Q1_SENSORS_URL is null or empty");
                return;
            }
            String API_Q1_THINKING_Key = "Q1_THINKING_URL";
            String CacheQ1ThinkingUrl = Utils.getMetaValue(this, API_Q1_THINKING_Key, 0);
            if (CacheQ1ThinkingUrl == null || CacheQ1ThinkingUrl.isEmpty()) {
                Log.d("LWTag", "Q1_THINKING_URL is null or empty");
                return;
            }
        } catch (Exception e) {
            Log.e("LWTag", "reflect ReportDataHelper init failed !", e);

        }
    }
}
