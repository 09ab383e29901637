/*
 * Static logging front end: each d, i, w, v and e call may report the message to the backend, echo
 * it to Logcat and write it through com.iget.flog.Log into the Flog set up by FlogInstance. Global
 * flags and three level thresholds decide which of these happen, and logInitFinish records whether
 * init or setConfig built the file logger. Reports are filtered by level, by the LogReportSwitch
 * setting and by LogReportInterceptor before being queued on TaskManager. Per-tag CustomLog files
 * are kept through write2File(tag, level, content) and released together with the shared instance.
 */
package com.q1.sdk.apm.log;

import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.iget.flog.LogInfo;
import com.q1.sdk.apm.base.Q1InitProvider;
import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.manager.FilePropertiesManager;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.task.TaskManager;
import com.q1.sdk.apm.utils.Exceptions;
import com.q1.sdk.apm.utils.MmkvUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUtils {

    public static final String TAG_APM = "Q1SDK_APM";

    /**
     * 全部等级
     * 开启所有等级所有日志
     */
    public static final  int LEVEL_ALL = 0;

    /**
     * v
     */
    public static final  int LEVEL_VERBOSE = 1;

    /**
     * d
     */
    public static final  int LEVEL_DEBUG = 2;

    /**
     * i
     */
    public static final  int LEVEL_INFO = 3;

    /**
     * w
     */
    public static final  int LEVEL_WARNING = 4;

    /**
     * e
     */
    public static final  int LEVEL_ERROR = 5;

    /**publicKey**/
    public static String PUB_KEY="";

    /**
     * Turns the Logcat echo on or off without affecting file writing or reporting.
     */
    private static boolean ConsoleLogOpen = true;

    /**
     * Master switch: when false every level method returns false at once, with nothing reported,
     * printed or written; setLogOpen forces it true while the FilePropertiesManager debug flag is
     * on.
     */
    private static boolean LogOpen = true;

    /**
     * Base folder of the current log setup, replaced by setConfig.
     */
    public static String logDir = "";

    /**
     * Per-tag CustomLog instances created on demand by write2File(tag, level, content), which
     * synchronizes on this map.
     */
    private static Map<String, CustomLog> logInstances=new HashMap<String, CustomLog>();

    /**
     * d, i and w echo to Logcat only once the state is non-zero; file writes are skipped only in
     * state -1, so they are also attempted before init.
     */
    public static int logInitFinish = 0; // 0: not init; 1: init sucess; -1: init failed

    /**
     * A level method writes to file when its level is at or above this threshold; LEVEL_ALL (0)
     * lets every level through.
     */
    private static int FileLogLevel = LEVEL_ALL;
    private static int ConsoleLogLevel = LEVEL_ALL;

    /**
     * 用于将日志上报备份到后台的最低日志级别
     */
    private static int ReportLogLevel = LEVEL_ERROR;

    public static void setFileLogLevel(int fileLogLevel) {
        // Out-of-range values fall back to LEVEL_ALL, e.g. 9 enables every level rather than none.
        if(fileLogLevel >= LEVEL_ALL && fileLogLevel <= LEVEL_ERROR) {
            FileLogLevel = fileLogLevel;
        } else {
            LogUtils.FileLogLevel = LEVEL_ALL;
        }
    }

    public static void setConsoleLogLevel(int consoleLogLevel) {
        // With the debug flag on, the level from FilePropertiesManager replaces the argument
        // before the range check.
        if(FilePropertiesManager.getInstance().debugLogOpen()) {
            consoleLogLevel = FilePropertiesManager.getInstance().getLogLevel();
        }
        if(consoleLogLevel >= LEVEL_ALL && consoleLogLevel <= LEVEL_ERROR) {
            ConsoleLogLevel = consoleLogLevel;
        } else {
            LogUtils.ConsoleLogLevel = LEVEL_ALL;
        }
    }

    public static void setReportLogLevel(int logLevel) {
        // Only WARNING and ERROR are accepted and anything else becomes ERROR, so d, i and v
        // always fall below the threshold and are never reported; setReportLogLevel(2) leaves it
        // at 5.
        if (logLevel >= LEVEL_WARNING && logLevel <= LEVEL_ERROR) {
            LogUtils.ReportLogLevel = logLevel;
        } else {
            LogUtils.ReportLogLevel = LEVEL_ERROR;
        }
    }

    public static boolean d(String tag,String s){
        if (!LogOpen) {
            return false;
        }
        // Reporting runs before the console and file checks, so it depends only on LogOpen and the
        // report level.
        reportLog(LEVEL_DEBUG, tag, s);
        if (ConsoleLogOpen) {
            if (logInitFinish!=0 && (ConsoleLogLevel <= LEVEL_DEBUG || ConsoleLogLevel == LEVEL_ALL)) {
                android.util.Log.d(tag, s);
            }
        }
        try {
            if ((FileLogLevel <= LEVEL_DEBUG || FileLogLevel == LEVEL_ALL) && logInitFinish != -1) {
                com.iget.flog.Log.d(tag, s, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public static boolean i(String tag,String s){
        if (!LogOpen) {
            return false;
        }
        reportLog(LEVEL_INFO, tag, s);
        if (ConsoleLogOpen) {
            if (logInitFinish!=0 && (ConsoleLogLevel <= LEVEL_INFO || ConsoleLogLevel == LEVEL_ALL)) {
                android.util.Log.i(tag, s);
            }
        }
        try {
            if ((FileLogLevel <= LEVEL_INFO || FileLogLevel == LEVEL_ALL) && logInitFinish != -1) {
                com.iget.flog.Log.i(tag, s, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public static boolean w(String tag,String s) {
        return w(tag, s, true);
    }

    public static boolean w(String tag,String s, boolean report){
        if (!LogOpen) {
            return false;
        }
        // Unlike the other levels, w is dropped entirely, report included, when the file threshold
        // is ERROR.
        if (FileLogLevel > LEVEL_WARNING && FileLogLevel != LEVEL_ALL) {
            return false;
        }
        // report=false logs without sending the message to the backend.
        if (report) {
            reportLog(LEVEL_WARNING, tag, s);
        }
        if (ConsoleLogOpen) {
            if (logInitFinish!=0 && (ConsoleLogLevel <= LEVEL_WARNING || ConsoleLogLevel == LEVEL_ALL)) {
                android.util.Log.w(tag, s);
            }
        }
        try {
            if ((FileLogLevel <= LEVEL_WARNING || FileLogLevel == LEVEL_ALL) && logInitFinish != -1 && logInitFinish != -1) {
                com.iget.flog.Log.w(tag, s, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public static boolean v(String tag,String s){
        if (!LogOpen) {
            return false;
        }
        reportLog(LEVEL_VERBOSE, tag, s);
        if (ConsoleLogOpen) {
            // v and e skip the logInitFinish check, so they reach Logcat even before init.
            if (ConsoleLogLevel <= LEVEL_VERBOSE || ConsoleLogLevel == LEVEL_ALL) {
                android.util.Log.v(tag, s);
            }
        }
        try {
            if ((FileLogLevel <= LEVEL_VERBOSE || FileLogLevel == LEVEL_ALL) && logInitFinish != -1) {
                com.iget.flog.Log.v(tag, s, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public static boolean e(String tag, String s){
        return e(tag, s, true);
    }

    public static boolean e(String tag, String s, boolean report){
        if (!LogOpen) {
            return false;
        }
        if (report) {
            reportLog(LEVEL_ERROR, tag, s);
        }
        if (ConsoleLogOpen) {
            if (ConsoleLogLevel <= LEVEL_ERROR || ConsoleLogLevel == LEVEL_ALL) {
                android.util.Log.e(tag, s);
            }
        }
        try {
            if (FileLogLevel <= LEVEL_ERROR || FileLogLevel == LEVEL_ALL) {
                if (logInitFinish != -1) {
                    com.iget.flog.Log.e(tag, s, null);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }


    public static void init() {
        setDefaultConfig();
    }

    private static void setDefaultConfig(){
        // Set before FlogInstance.init so logDir is filled even if that call throws.
        logDir = Q1InitProvider.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "q1_apm_log";
        try {
            // Any exception sets state -1, which stops later file writes, and a failure report is
            // queued.
            FlogInstance.getInstance().init(Q1InitProvider.context);
            logInitFinish = 1;
        }catch (Exception e){
            e.printStackTrace();
            logInitFinish = -1;
            reportLogError(Exceptions.cause(e));
        }
    }

    public static void setConfig(LogConfig config){
        // Stored before reconfiguring so CustomLog instances created afterwards encrypt with the
        // new key; ones already in logInstances keep the key they were built with.
        PUB_KEY=config.pubkey;
        logDir = config.logdir;
        // This message goes through the previous file logger, if any, since the new one is built
        // afterwards.
        LogUtils.i(TAG_APM,"setConfig(), logDir: " + logDir);
        try {
            FlogInstance.getInstance().setConfig(Q1InitProvider.context, config);
            logInitFinish = 1;
        }catch (Exception e){
            e.printStackTrace();
            logInitFinish = -1;
            reportLogError(Exceptions.cause(e));
        }
    }

    private static void reportLogError(String logError){
        JSONObject properties = Properties.getJsonPublicProperties();
        try {
            properties.put("log_detail", "ERROR-1000, fail to init LogUtil" + logError);
            properties.put("log_init_status", "fail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same report type as reportLog.
        ReportInfo endInfo = new ReportInfo(2, properties.toString());
        TaskManager.getInstance().addReportTask(endInfo);
    }

    public static boolean isLogReportEnable() {
        Object logReportSwitch = ReportDataManager.getInstance().getData("LogReportSwitch");
        Log.i(LogReportInterceptor.TAG, "isLogReportEnable(), logReportSwitch: " + logReportSwitch);
        // The switch comes from ReportDataManager; when it is null or empty and a context exists,
        // the MMKV copy is used, defaulting to 1. Only the text 1 enables reporting, so a missing
        // switch with no context yields the text null and false.
        if ("1".equals(String.valueOf((logReportSwitch == null || TextUtils.isEmpty(logReportSwitch.toString())) && Q1InitProvider.context != null
                ? MmkvUtils.getInstance().getString("LogReportSwitch", "1") : logReportSwitch))) {
            return true;
        }
        return false;
    }

    /**
     * 上报必要的错误日志用于后台跟踪排查
     *
     * @param level 日志级别
     * @param tag
     * @param log
     */
    private static void reportLog(int level, String tag, String log) {
        // 低于上报级别的日志不上报
        if (ReportLogLevel > level) {
            return;
        }
        // 开启了后台日志备份上报才执行
        if (!isLogReportEnable()) {
            Log.w(LogReportInterceptor.TAG, "reportLog(), 后台日志上报开关未开启");
            return;
        }
        // A fresh Throwable's stack names the call path, line numbers included, so repeats from
        // one place share a key in LogReportInterceptor. The string is built on every call that
        // passes the level and switch checks.
        if (!LogReportInterceptor.checkDoReport(android.util.Log.getStackTraceString(new Throwable()))) {
            Log.w(LogReportInterceptor.TAG, "checkDoReport()不通过，不予上报, log: " + log);
            return;
        }
        Log.i(LogReportInterceptor.TAG, "通过检测，允许上报, log: " + log);
        Log.d(TAG_APM, "reportCallBackToQ1Sdk, reportLog()," + "上报日志, msg: " + log);
        JSONObject properties = Properties.getJsonPublicProperties();
        try {
            // log_detail carries the tag and the message joined by a comma, e.g. Q1SDK_APM,init
            // failed.
            properties.put("log_detail", tag + "," + log);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportInfo endInfo = new ReportInfo(2, properties.toString());
        TaskManager.getInstance().addReportTask(endInfo);
    }

    public static void release(){
        FlogInstance.getInstance().release();
        // Releases the shared Flog first, then each per-tag CustomLog created so far.
        Collection<CustomLog> values = logInstances.values();
        for (CustomLog value : values) {
            value.release();
        }
    }

    public static void write2File(String tag, String content) {
        // Writes through the shared Flog with level 0 and empty file and function names.
        write2File(0, tag,"", "", 0, content);
    }

    public static void write2File(String mTag, String level, String content){

        CustomLog mCustomLog=null;
        synchronized (logInstances) {
            // The first call for a tag builds its CustomLog under the map lock, which creates and
            // starts its own Flog; later calls reuse it.
            if (logInstances.containsKey(mTag)){
                mCustomLog=logInstances.get(mTag);
            }else {
                mCustomLog=new CustomLog(Q1InitProvider.context , mTag);
                logInstances.put(mTag, mCustomLog);
            }
        }

        LogInfo mLogInfo=new LogInfo();
        // The level string goes into LogInfo's tag field; no file, function or line is set.
        mLogInfo.mTag=level;
        mLogInfo.mPid= android.os.Process.myPid();
        mLogInfo.mTid=Thread.currentThread().getId();
        mLogInfo.mMaintid= Looper.getMainLooper().getThread().getId();
        mCustomLog.getFlog().write(mLogInfo,content.getBytes());
    }

    public static void write2File(int mLevel, String mTag, String mFilename, String mFuncname, int mLine,String content){
        FlogInstance.getInstance().write2File(mLevel,mTag,mFilename,mFuncname,mLine,content);
    }

    public static void setConsoleLogOpen(boolean mConsoleLogOpen) {
        ConsoleLogOpen = mConsoleLogOpen;
    }

    public static void setLogOpen(boolean mLogOpen) {
        // The debug flag from FilePropertiesManager overrides the argument and keeps logging on.
        if (FilePropertiesManager.getInstance().debugLogOpen()) {
            LogOpen = true;
        } else {
            LogOpen = mLogOpen;
        }
    }
}
