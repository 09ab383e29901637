/*
 * Keeps an in-memory map of crash tasks keyed by task id, writes the whole map as JSON to MMKV
 * after every change, and drives each task through two steps: publishing its crash info on the
 * crash message bus and uploading its crash file. addTask stores the task, persists it and
 * consumes it at once. resumeDataFromCache restores the map after a restart, and
 * checkAndConsumeAllTask re-runs whatever is unfinished. taskReported and taskUploaded set
 * completion flags and persist. checkAndRemoveTask then drops every task whose three flags are all
 * true.
 */
package com.q1.sdk.apm.crash;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.utils.MmkvUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 崩溃上报、上传任务管理器
 */
public class CrashTaskManager {

    /**
     * MMKV key under which the whole task map is stored as one JSON object; resumeDataFromCache
     * reads the same key.
     */
    public static final String CrashTaskData = "crash_task_data";
    /**
     * 内存缓存
     */
    private HashMap<String, CrashTask> mCrashTasks = new HashMap<>();

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final CrashTaskManager INSTANCE = new CrashTaskManager();
    }

    public static final CrashTaskManager getInstance() {
        return CrashTaskManager.SingletonHolder.INSTANCE;
    }

    /**
     * Serializes the entire map, not just the changed task, so the stored copy matches memory
     * after each mutation.
     */
    private void refreshCache() {
        String newCache = GsonUtils.toJson(mCrashTasks);
        Log.d("Q1SDK_APM_UPLOAD", "CrashTaskManager, refreshCache(), newCache: " + newCache);
        MmkvUtils.getInstance().put(CrashTaskData, newCache);
    }

    private void report(CrashTask crashTask) {
        Log.d("Q1SDK_APM_UPLOAD", "CrashTaskManager, report(), crashTaskId: " + crashTask.id);
        // Copies the task id into the payload so the receiver of the message can link it back to
        // this task.
        crashTask.crash_info.crash_task_id = crashTask.id;
        // 上报时只上报关键数据
        crashTask.crash_info.stack_trace = "";
        // taskReported follows directly, so a task counts as reported once the message is handed
        // to the bus; no result of the publish is checked.
        MsgPublisher.get().crashMsgBus().publishMsg(new Message(16, GsonUtils.toJson(crashTask.crash_info)));
        // 上报之后检查任务状态并删除
        taskReported(crashTask.id);
    }

    /**
     * 上传文件，成功后，执行taskUploaded，标记文件上传已完成
     *
     * @param crashTask 任务pojo
     */
    private void uploadFile(final CrashTask crashTask) {
        Log.d("Q1SDK_APM_UPLOAD", "CrashTaskManager, uploadFile(), crashTaskId: " + crashTask.id);
        // Holds the local crash text file path that JavaCrashListener stored as crash_file_path;
        // the remote URL is kept separately as stack_trace_file.
        String downloadFileUrl = crashTask.crash_info.crash_file_path;
        String systemFilePath = crashTask.crash_info.system_log_file_path;
        // With no path, crash_file_upload_suc stays false, so the task stays in the map and
        // reaches this branch again on each later consume.
        if (!TextUtils.isEmpty(downloadFileUrl)) {
            // The upload runs asynchronously; completion comes back through taskUploaded, not
            // through a return value.
            CrashTaskUploader.uploadCrashFile(downloadFileUrl, systemFilePath, crashTask);
        } else {
            Log.w("Q1SDK_APM_UPLOAD", "CrashTaskManager, uploadFile(), downloadFileUrl为空.  crashTaskId: " + crashTask.id);
        }
    }

    /**
     * 添加任务入口
     * @param crashTask CrashTask
     */
    public void addTask(CrashTask crashTask) {
        // A task whose id is already present replaces the earlier entry.
        mCrashTasks.put(crashTask.id, crashTask);
        Log.d("Q1SDK_APM_UPLOAD", "CrashTaskManager, addTask() 已添加任务, crashTaskId: " + crashTask.id);
        // Persisted before consuming, so if the process dies during reporting or upload the task
        // is still in storage for resumeDataFromCache.
        refreshCache();
        // report runs synchronously here, so both report flags are set before addTask returns;
        // removal still waits for the upload callback.
        consumeTask(crashTask);
    }

    /**
     * Re-runs the outstanding steps for each task in the map, for example after
     * resumeDataFromCache has restored it.
     */
    public void checkAndConsumeAllTask() {
        Iterator<String> keys = mCrashTasks.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            CrashTask crashTask = mCrashTasks.get(key);
            consumeTask(crashTask);
        }
    }

    /**
     * 检查所有的任务标志，运行中任务列表中删除
     */
    public void checkAndRemoveTask() {
        // Ids are collected first and removed after the loop, because removing entries while the
        // key iterator is live would throw ConcurrentModificationException.
        List<String> deletedKeys = new ArrayList<>();
        Iterator<String> keys = mCrashTasks.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            CrashTask crashTask = mCrashTasks.get(key);
            // 所有上报、上传都完成时，标记任务删除
            if (crashTask.crash_shu_report_sus
                    && crashTask.crash_bc_report_sus
                    && crashTask.crash_file_upload_suc) {
                Log.d("Q1SDK_APM_UPLOAD", "CrashTaskManager, checkAndRemoveTask(), 移除任务 task.id" + crashTask.id);
                deletedKeys.add(crashTask.id);
            }
        }
        for (String taskId : deletedKeys) {
            mCrashTasks.remove(taskId);
        }
        // Persists even when nothing was removed.
        refreshCache();
    }

    /**
     * 消费任务
     *
     * @param crashTask
     */
    public void consumeTask(CrashTask crashTask) {
        // A null map value is only logged.
        if (crashTask == null) {
            Log.w("Q1SDK_APM_UPLOAD", "CrashTaskManager, consumeTask(), crashTask == null ");
        } else {
            Log.d("Q1SDK_APM_UPLOAD", "CrashTaskManager, consumeTask(), crashTaskId: " + crashTask.id);
            // Each step is skipped once its flag is set, so consuming a task again repeats only
            // unfinished work. Example: a restored task with both report flags true and
            // crash_file_upload_suc false is only re-uploaded.
            if (!crashTask.crash_bc_report_sus) {
                report(crashTask);
            }
            if (!crashTask.crash_file_upload_suc) {
                uploadFile(crashTask);
            }
        }
    }

    /**
     * APP启动后，加载进行中的任务池数据
     */
    public void resumeDataFromCache() {
        // A missing key yields the empty default, and the current map is then left untouched.
        String cacheData = MmkvUtils.getInstance().getString(CrashTaskData, "");
        Log.d("Q1SDK_APM_UPLOAD", "CrashTaskManager, resumeDataFromCache() 从缓存恢复数据, cacheData: " + cacheData);
        if (!TextUtils.isEmpty(cacheData)) {
            // The TypeToken keeps the generic value type, so Gson builds CrashTask objects rather
            // than plain maps.
            HashMap<String, CrashTask> map = (HashMap<String, CrashTask>) GsonUtils.toBean(cacheData, new TypeToken<HashMap<String, CrashTask>>() {
            }.getType());
            if (map != null) {
                // The map is replaced rather than merged, so tasks added earlier in this process
                // and absent from the cache are dropped.
                mCrashTasks = map;
            }
        }
    }

    /**
     * Crash已上报
     *
     * @param taskId
     */
    public void taskReported(String taskId) {
        Log.d("Q1SDK_APM_UPLOAD", "CrashTaskManager, taskReported(), taskId: " + taskId);
        // Precondition: taskId must still be in the map, because the flags below are set on the
        // looked-up object.
        CrashTask crashTask = mCrashTasks.get(taskId);
        //此处sdk汇报间接记录一波
        crashTask.crash_bc_report_sus = true;
        crashTask.crash_shu_report_sus = true;
        // The object was already changed in place; the put stores the same reference again.
        mCrashTasks.put(taskId, crashTask);
        refreshCache();
        // refreshCache runs here and again inside checkAndRemoveTask, so the store is written
        // twice per completion.
        checkAndRemoveTask();
    }

    /**
     * 文件上传已完成
     *
     * @param taskId
     */
    public void taskUploaded(String taskId) {
        Log.d("Q1SDK_APM_UPLOAD", "CrashTaskManager, taskUploaded(), taskId: " + taskId);
        CrashTask crashTask = mCrashTasks.get(taskId);
        // Reached from the upload success callback in CrashTaskUploader; the same precondition
        // applies: taskId must still be in the map.
        crashTask.crash_file_upload_suc = true;
        mCrashTasks.put(taskId, crashTask);
        refreshCache();
        checkAndRemoveTask();
    }

}
