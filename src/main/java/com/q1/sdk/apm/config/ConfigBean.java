package com.q1.sdk.apm.config;

import java.util.List;

/**
 * The APM settings the remote config carries (see GlobalConfig for their defaults and use).
 */
public class ConfigBean {
    /** File log level, see LogUtils.LEVEL_*. */
    public int logLevel;
    private boolean openLog;
    /** Console log level. */
    public int logcatLevel;
    /** Lowest level that is reported to the back end. */
    public int reportLevel;
    public String logKey;
    /** Log file validity, in minutes. */
    public int logValidity;
    public int logUpLoading;
    public String logUpLoadingUrl;

    public boolean openCrash;
    public boolean openBlocked;
    /** Frames per second below which a period counts as blocked. */
    public float blockedFps;
    /** Block check period, in milliseconds. */
    public long blockedIntervalValue;

    public List<String> reportBlackList;
    public List<String> paramsBlackList;
    /** Property names added to every report's public properties. */
    public List<String> reportParams;
    public List<String> reportEvent;
    /** JSON array of {"Key","Value"} pairs put into the report data. */
    public String customParams;

    public boolean isOpenLog() {
        return openLog;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    @Override
    public String toString() {
        return "ConfigBean{logLevel=" + logLevel + ", openLog=" + openLog + ", logcatLevel=" + logcatLevel
                + ", reportLevel=" + reportLevel + ", logValidity=" + logValidity
                + ", openCrash=" + openCrash + ", openBlocked=" + openBlocked + ", blockedFps=" + blockedFps
                + ", blockedIntervalValue=" + blockedIntervalValue + ", reportBlackList=" + reportBlackList
                + ", paramsBlackList=" + paramsBlackList + ", reportParams=" + reportParams
                + ", reportEvent=" + reportEvent + ", customParams=" + customParams + '}';
    }
}
