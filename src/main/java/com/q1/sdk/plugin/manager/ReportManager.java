package com.q1.sdk.plugin.manager;

import com.q1.sdk.plugin.interf.IReport;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.Map;

/**
 * <pre>
 *     desc   : 数据上报管理类
 * </pre>
 * Hands the game's events to the channel's report plugin; with none registered the event is dropped.
 */
public class ReportManager {

    private static volatile ReportManager sInstance;

    public static ReportManager getInstance() {
        if (sInstance == null) {
            synchronized (ReportManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportManager();
                }
            }
        }
        return sInstance;
    }

    private IReport reportPlugin;

    public void registerPlugin(IReport plugin) {
        this.reportPlugin = plugin;
    }

    public void report(String eventName, Map<String, Object> data) {
        if (reportPlugin == null) {
            SDKLogUtils.w("[ReportManager] report(), no report plugin, event dropped: " + eventName);
            return;
        }
        reportPlugin.track(eventName, data);
    }
}
