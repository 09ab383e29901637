/*
 * Wraps one Flog per log name: it encrypts with LogUtils.PUB_KEY, writes into cache and data
 * folders named after it and uploads through UploadImp. LogUtils keeps one per tag and releases
 * them together. init or setConfig must run before the notify, reWeaken and release calls, which
 * forward to the current Flog.
 */
package com.q1.sdk.apm.log;

import android.content.Context;
import android.os.Environment;

import com.iget.datatranshub.DataTransHub;
import com.iget.flog.Flog;

import java.io.File;

public class CustomLog {
    private Flog mFlog;
    private String mName;

    private CustomLog() {
    }

    public CustomLog(Context context, String name){
        init(context, name);
    }

    public Flog getFlog() {
        return mFlog;
    }

    public void init(Context context, String name) {
        this.mName = name;
        // Folders end up as <external Documents>/q1_apm_log/cache/<name> and .../data/<name>, so
        // each name keeps its files apart from other names.
        String path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "q1_apm_log";
        this.mFlog = Flog.makeFlog(path + "/cache/" + name, path + "/data/" + name, LogUtils.PUB_KEY);
        this.mFlog.setReportingInterval(10000000);
        this.mFlog.setRetryInterval(10000);
        // Buffer is 150*1024 = 153600 bytes; the file cap set below is 300*1024 = 307200 bytes.
        this.mFlog.setBufferSize(150*1024);
        this.mFlog.setDataFilePrefix(name);
        // 15 days in seconds, 15*24*3600 = 1296000, the same unit setConfig derives from
        // cachedays.
        this.mFlog.setExpiredTime(15*24*3600);
        this.mFlog.setFileMaxSize(300*1024);
        this.mFlog.setUploadTriggerWayWay(DataTransHub.UploadTriggerWayWayAuto);
        this.mFlog.setWriteDiskPeriod(100);
        UploadImp imp = new UploadImp();
        this.mFlog.setUploadImp(imp);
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

    public void release() {
        mFlog.release();
    }

    public void setConfig(Context context, LogConfig config) {
        // The old instance is shut down before its replacement is built and started.
        release();
        // The name keeps its own folders under the configured log folder, as init does.
        mFlog = Flog.makeFlog(config.logdir + File.separator +"log"+ File.separator+"cache" + File.separator + mName, config.logdir + File.separator +"log"+ File.separator+"data" + File.separator + mName,config.pubkey);
        mFlog.setReportingInterval(10000000);
        mFlog.setRetryInterval(10000);
        mFlog.setBufferSize(150*1024);
        // Unlike init, data files take the configured prefix rather than the name.
        mFlog.setDataFilePrefix(config.nameprefix);
        mFlog.setExpiredTime(config.cachedays * 24 * 3600);
        mFlog.setFileMaxSize(config.maxFileSize);
        mFlog.setUploadTriggerWayWay(DataTransHub.UploadTriggerWayWayAuto);
        mFlog.setWriteDiskPeriod(100);
        UploadImp imp = new UploadImp();
        mFlog.setUploadImp(imp);
        mFlog.start();
    }
}
