/*
 * Holds the process-wide Flog that backs the static com.iget.flog.Log calls LogUtils uses for file
 * logging. init builds it from GlobalConfig and MMKV values, and setConfig rebuilds it from a
 * LogConfig. Both create the cache and data folders, set limits, attach UploadImp, register the
 * Flog with Log and start it. write2File and the notify and reWeaken calls forward to whichever
 * Flog was built last, so one of the two setup methods has to run first.
 */
package com.q1.sdk.apm.log;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.iget.datatranshub.DataTransHub;
import com.iget.flog.Flog;
import com.iget.flog.Log;
import com.iget.flog.LogInfo;
import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.utils.MmkvUtils;

import java.io.File;

public class FlogInstance {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile FlogInstance instance = null;
    private Flog mFlog;

    private FlogInstance() {

    }

    public static FlogInstance getInstance() {
        if (instance==null){
            synchronized (FlogInstance.class){
                if (instance==null){
                    instance = new FlogInstance();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        String path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "q1_apm_log";
        // Cap in kilobytes, 2000 unless stored in MMKV; it is multiplied by 1024 below, so 2000
        // gives 2048000 bytes.
        int maxFileSize = MmkvUtils.getInstance().getInt("MAX_FILE_SIZE", 2000);
        MmkvUtils.getInstance().put("LOG_PATH", path);

        LogUtils.i(LogUtils.TAG_APM, "配置加密密钥： " + GlobalConfig.getConfigBean().logKey);
        String cachePath = path + File.separator + "log" + File.separator + "cache";
        String dataPath = path + File.separator + "log" + File.separator + "data";
        File mCacheFile=new File(cachePath);
        // Both folders are created up front, with parents, before their paths go to Flog.
        if (!mCacheFile.exists()){
            mCacheFile.mkdirs();
        }
        File mDataFile=new File(dataPath);
        if (!mDataFile.exists()){
            mDataFile.mkdirs();
        }
        this.mFlog = Flog.makeFlog(cachePath, dataPath, GlobalConfig.getConfigBean().logKey);
        this.mFlog.setReportingInterval(1296000);
        this.mFlog.setRetryInterval(10000);
        this.mFlog.setBufferSize(150*1024);
        this.mFlog.setDataFilePrefix("log");
        Log.d("Q1SDK_APM", "GlobalConfig.getConfigBean().logValidity: " + GlobalConfig.getConfigBean().logValidity);
        // logValidity is multiplied by 60 to reach the seconds unit that setConfig gets from
        // cachedays*24*3600, e.g. 1440 gives 86400.
        this.mFlog.setExpiredTime(GlobalConfig.getConfigBean().logValidity * 60);
        this.mFlog.setFileMaxSize(maxFileSize * 1024);
        this.mFlog.setUploadTriggerWayWay(DataTransHub.UploadTriggerWayWayAuto);
        this.mFlog.setWriteDiskPeriod(100);
        UploadImp imp = new UploadImp();
        this.mFlog.setUploadImp(imp);
        // Registering here makes LogUtils' com.iget.flog.Log calls land in this Flog; setConfig
        // re-registers its new instance the same way.
        Log.setLogImp(mFlog);
        this.mFlog.start();
    }

    public void notifyFailed(String filepath) {
        mFlog.notifyUploadFailed(filepath);
    }

    public void notifySucces(String filepath) {
        mFlog.notifyUploadSuccess(filepath);
    }

    public void reWeaken() {
        mFlog.reaWaken();
    }

    /**
     * The null check lets release run before any setup without failing.
     */
    public void release() {
        if (mFlog != null) {
            mFlog.release();
        }
    }

    public void setConfig(Context context, LogConfig config) {

        LogUtils.i(LogUtils.TAG_APM, "配置加密密钥： " + config.pubkey);
        String cachePath = config.logdir + File.separator + "log" + File.separator + "cache";
        String dataPath = config.logdir + File.separator + "log" + File.separator + "data";
        File mCacheFile=new File(cachePath);
        if (!mCacheFile.exists()){
            mCacheFile.mkdirs();
        }
        File mDataFile=new File(dataPath);
        if (!mDataFile.exists()){
            mDataFile.mkdirs();
        }
        this.mFlog = Flog.makeFlog(cachePath, dataPath,config.pubkey);
        this.mFlog.setReportingInterval(1296000);
        this.mFlog.setRetryInterval(10000);
        this.mFlog.setBufferSize(150*1024);
        this.mFlog.setDataFilePrefix(config.nameprefix);
        this.mFlog.setExpiredTime(config.cachedays * 24 * 3600);
        // Multiplied as a long so a large size in kilobytes cannot overflow int, e.g. 3000000 KB
        // becomes 3072000000 bytes.
        this.mFlog.setFileMaxSize(config.maxFileSize * 1024L);
        this.mFlog.setUploadTriggerWayWay(DataTransHub.UploadTriggerWayWayAuto);
        this.mFlog.setWriteDiskPeriod(100);
        UploadImp imp = new UploadImp();
        this.mFlog.setUploadImp(imp);
        Log.setLogImp(mFlog);
        this.mFlog.start();
    }

    public void write2File(int mLevel, String mTag, String mFilename, String mFuncname, int mLine, String content){
        LogInfo mLogInfo=new LogInfo();
        mLogInfo.mTag=mTag;
        mLogInfo.mLevel=mLevel;
        mLogInfo.mFilename=mFilename;
        mLogInfo.mFuncname=mFuncname;
        mLogInfo.mLine=mLine;
        // Each entry carries the process id, the calling thread's id and the main thread's id,
        // taken at write time.
        mLogInfo.mPid= android.os.Process.myPid();
        mLogInfo.mTid=Thread.currentThread().getId();
        mLogInfo.mMaintid= Looper.getMainLooper().getThread().getId();
        // Content is encoded with the platform default charset; level, tag, file, function and
        // line travel in LogInfo, not in the text.
        mFlog.write(mLogInfo,content.getBytes());
    }
}
