/*
 * Turns bus messages and direct calls into numbered Task objects and runs each through the
 * consumer for its type on one worker thread, in submission order. Report tasks are first checked
 * against EventListManager's blacklist. Upload tasks are stored in TaskDBHelper before running and
 * deleted only when their consumer reports them done, and startConsuming resubmits what an earlier
 * run left stored.
 */
package com.q1.sdk.apm.task;

import android.util.Log;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.bean.UploadFileTaskExtraInfo;
import com.q1.sdk.apm.db.TaskDBHelper;
import com.q1.sdk.apm.message.IMessageObserver;
import com.q1.sdk.apm.report.EventListManager;
import com.q1.sdk.apm.task.consumer.ITaskConsumer;
import com.q1.sdk.apm.task.consumer.ReportConsumer;
import com.q1.sdk.apm.task.consumer.UploadFileConsumer;
import com.q1.sdk.apm.task.consumer.WriteLogConsumer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Turns the buses' messages into tasks and hands each task, in order, to its consumer on one
 * worker thread. Upload tasks are kept in TaskDBHelper until done, and resumed by startConsuming.
 */
public class TaskManager implements IMessageObserver {

    private static final String TAG = "Q1SDK_APM_TASK";
    private static final TaskManager INSTANCE = new TaskManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> new Thread(r, TAG));
    /**
     * Ids start from the clock when the class loads and rise by one per task: loaded at 5000, the
     * first task gets 5001.
     */
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());
    private final ITaskConsumer reportConsumer = new ReportConsumer();
    private final ITaskConsumer uploadFileConsumer = new UploadFileConsumer();
    private final ITaskConsumer writeLogConsumer = new WriteLogConsumer();
    /**
     * Read and set only inside synchronized startConsuming.
     */
    private boolean consuming;

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceiveMsg(Message message) {
        // A ReportInfo payload is queued as it is, whatever the message type.
        if (message.msg instanceof ReportInfo) {
            addReportTask((ReportInfo) message.msg);
            return;
        }
        switch (message.type) {
            case 16:
                addReportTask(new ReportInfo(16, String.valueOf(message.msg)));
                break;
            // Type 48 reports its payload as JSON and also queues a file upload with extra info 2;
            // type 64 does the same with its text and 3.
            case 48:
                addReportTask(new ReportInfo(48, GsonUtils.toJson(message.msg)));
                addTask(Task.TYPE_UPLOAD_FILE, new UploadFileTaskExtraInfo(2));
                break;
            case 64:
                addReportTask(new ReportInfo(64, String.valueOf(message.msg)));
                addTask(Task.TYPE_UPLOAD_FILE, new UploadFileTaskExtraInfo(3));
                break;
            case 82:
            case 87:
                // Both types become one write-log task whose text joins type and message, e.g.
                // "82, text".
                addTask(Task.TYPE_WRITE_LOG, message.type + ", " + message.msg);
                break;
            default:
                Log.d(TAG, "onReceiveMsg(), not handled: " + message);
                break;
        }
    }

    /**
     * Resumes the upload tasks left in the database by an earlier run.
     */
    public synchronized void startConsuming() {
        // Makes resuming happen once per instance; later calls return at once.
        if (consuming) {
            return;
        }
        consuming = true;
        for (Task task : TaskDBHelper.getInstance().queryAll()) {
            submit(task);
        }
    }

    public void addReportTask(ReportInfo reportInfo) {
        // Only report types that actionOf names are checked here; others, such as type 1, pass
        // straight through.
        String action = actionOf(reportInfo.reportType);
        if (action != null && EventListManager.getInstance().inBlackList(action)) {
            Log.d(TAG, "addReportTask(), blacklisted: " + action);
            return;
        }
        addTask(Task.TYPE_REPORT, reportInfo);
    }

    public void addBlockV2Task(String blockInfo) {
        addReportTask(new ReportInfo(49, blockInfo));
    }

    public Task addTask(int type, Object taskInfo) {
        Task task = new Task(nextId.incrementAndGet(), type, taskInfo);
        if (type == Task.TYPE_UPLOAD_FILE) {
            // Stored before submitting, so an upload cut off by the process ending stays in the
            // database for startConsuming.
            TaskDBHelper.getInstance().insert(task);
        }
        submit(task);
        return task;
    }

    private void submit(Task task) {
        ITaskConsumer consumer = consumerOf(task.type);
        worker.execute(() -> {
            try {
                // The row is deleted only if the consumer can run now and returns true; otherwise,
                // or on an exception, an upload task stays stored, while a report or log task is
                // dropped.
                if (consumer.couldConsumeTask() && consumer.customTask(task) && task.type == Task.TYPE_UPLOAD_FILE) {
                    TaskDBHelper.getInstance().delete(task.id);
                }
            } catch (Exception e) {
                // The failure is only logged with the task id; later queued tasks still run.
                Log.e(TAG, "task " + task.id + " failed: " + e);
            }
        });
    }

    private ITaskConsumer consumerOf(int type) {
        switch (type) {
            case Task.TYPE_UPLOAD_FILE:
                return uploadFileConsumer;
            case Task.TYPE_WRITE_LOG:
                return writeLogConsumer;
            default:
                // Report tasks and any unknown type go to the report consumer.
                return reportConsumer;
        }
    }

    /** The event name ReportConsumer gives each report type. */
    private static String actionOf(int reportType) {
        // Types without a name return null and so skip the blacklist check.
        switch (reportType) {
            case 2:
                return "log";
            case 16:
                return "crash";
            case 48:
                return "block";
            case 49:
                return "blockV2";
            case 64:
                return "Q1ANR";
            default:
                return null;
        }
    }
}
