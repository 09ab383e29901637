/*
 * Holds the process-wide APM configuration and pushes it into the logging, block-detection, crash,
 * blacklist and report modules. A config bean comes either from the caller or from the JSON cached
 * under "config_data"; with no cache, built-in defaults are used. Only setConfigBean stores the
 * bean and applies it. getConfigBean falls back to the cache or the defaults without applying
 * anything, so until setConfigBean has run, readers see values that no module has been told about.
 */
package com.q1.sdk.apm.config;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.base.Q1InitProvider;
import com.q1.sdk.apm.block.BlockChecker;
import com.q1.sdk.apm.block.BlockListener;
import com.q1.sdk.apm.crash.JavaCrashListener;
import com.q1.sdk.apm.crash.XCrashHelper;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.EventListManager;
import com.q1.sdk.apm.report.PropertiesManager;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.utils.MmkvUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:GlobalConfig </p>
 * <p>Description: 配置文件类</p>
 */
public class GlobalConfig {

    private static final String TAG = "GlobalConfig";

    /**
     * Stays null until setConfigBean gets a non-null bean; it is never cleared afterwards.
     */
    private static ConfigBean configBean;

    public static ConfigBean getConfigBean() {
        if (configBean == null) {
            // The fallback bean is rebuilt on every call and not stored, so each call re-reads the
            // cache.
            return localDefaultConfig();
        } else {
            return configBean;
        }
    }

    /**
     * 读取本地缓存的配置，没有缓存时使用默认配置
     */
    public static ConfigBean localDefaultConfig() {
        String content = MmkvUtils.getInstance().getString("config_data", "");
        if (TextUtils.isEmpty(content)) {
            return defaultConfig();
        }

        // The cached text is the whole remote response, so only its result part is returned.
        return GsonUtils.toBean(content, RemoteConfigRsp.class).result;
    }

    static ConfigBean defaultConfig() {
        ConfigBean configBean = new ConfigBean();
        configBean.logLevel = 0;

        configBean.setOpenLog(true);
        configBean.logcatLevel = 1;
        configBean.reportLevel = 5;
        configBean.logKey = "YOUR_LOG_KEY";
        configBean.logValidity = 5;
        configBean.logUpLoading = 0;
        configBean.logUpLoadingUrl = "";


        configBean.openCrash = true;
        configBean.openBlocked = true;
        configBean.blockedFps = (float) 4;
        configBean.blockedIntervalValue = 2500;

        configBean.reportBlackList = new ArrayList<>();
        configBean.paramsBlackList = new ArrayList<>();
        configBean.reportParams = new ArrayList<>();
        configBean.reportEvent = new ArrayList<>();
        configBean.customParams = "";
        return configBean;
    }


    /**
     * 设置配置，本地调用或者云配置
     */
    public static void setConfigBean(ConfigBean configBean) {
        // A null bean is ignored, which keeps the previous config and its effects in place.
        if (configBean == null) {
            return;
        }
        GlobalConfig.configBean = configBean;

        //log配置
        LogUtils.setLogOpen(configBean.isOpenLog());
        LogUtils.setFileLogLevel(configBean.logLevel);
        LogUtils.setConsoleLogLevel(configBean.logcatLevel);
        LogUtils.setReportLogLevel(configBean.reportLevel);

        //block配置
        if (configBean.blockedFps > 5) {
            configBean.blockedFps = 5;
        }
        BlockChecker.BlockCheckConfig.setPeriod(configBean.blockedIntervalValue);
        // The frame count is the number of frames expected in one check period. With the defaults,
        // 2500 / 1000 * 4 = 10. With blockedFps 8, the cap gives 2500 / 1000 * 5 = 12.5, truncated
        // to 12.
        int frameCount = (int) (configBean.blockedIntervalValue / 1000f * configBean.blockedFps);
        Log.d(TAG, "获取到配置：" + "frameCount = " + frameCount + ", blockedIntervalValue: " + configBean.blockedIntervalValue + ", blockedFps: " + configBean.blockedFps);
        BlockChecker.BlockCheckConfig.setFrameCount(frameCount);

        if (configBean.openBlocked) {
            // Runs on every call that has openBlocked set, so a later config applies start again.
            BlockListener.start();
        }

        if (configBean.openCrash) {
            JavaCrashListener.init();
            XCrashHelper.init(Q1InitProvider.context);
        }


        //block/crash黑名单不上报配置
        if (configBean.reportBlackList != null) {
            for (int i = 0; i < configBean.reportBlackList.size(); i++) {
                String blackEvent = configBean.reportBlackList.get(i);
                EventListManager.getInstance().addToBlackList(blackEvent);
            }
        }

        //属性黑名单配置
        if (configBean.paramsBlackList != null) {
            for (int i = 0; i < configBean.paramsBlackList.size(); i++) {
                String blackParam = configBean.paramsBlackList.get(i);
                PropertiesManager.getInstance().addToBlackList(blackParam);
            }
        }

        //私有参数配置
        try {
            if (configBean.customParams != null) {
                // customParams must be a JSON array of objects with "Key" and "Value". Text that
                // does not parse throws JSONException, which is caught below; the log, block,
                // crash and blacklist steps above stay applied.
                JSONArray paramsArray = new JSONArray(configBean.customParams);
                for (int i = 0; i < paramsArray.length(); i++) {
                    JSONObject obj = paramsArray.getJSONObject(i);
                    // optString yields an empty string for a missing field, so such pairs are
                    // still stored.
                    String paramKey = obj.optString("Key");
                    String paramValue = obj.optString("Value");

                    ReportDataManager.getInstance().putBaseData(paramKey, paramValue);
                    // Each pair goes both into the live report base data and into persistent
                    // storage.
                    MmkvUtils.getInstance().put(paramKey, paramValue);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
