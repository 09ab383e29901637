/*
 * Builds the APM's own milestone events and queues them as report tasks. Each public method names
 * an action and its extra fields, and track merges these over the public properties before
 * queueing the result on TaskManager's worker.
 */
package com.q1.sdk.apm.report;

import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.event.Event;
import com.q1.sdk.apm.task.TaskManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the APM's own milestones (init, crash capture, log tasks, uploads) to BC as start-track
 * events.
 */
public class BcReporterHelper {

    public static void apmInit() {
        track("apm_init", null);
    }

    public static void startCrashListening() {
        track("apm_crash_listening", null);
    }

    public static void queryUploadFileTaskSuc(String tasks) {
        Map<String, Object> params = new HashMap<>();
        params.put("tasks", tasks);
        track("apm_query_upload_task_suc", params);
    }

    public static void fileUploadSuc(String type, String localPath, String remoteUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("upload_type", type);
        params.put("local_path", localPath);
        params.put("remote_url", remoteUrl);
        track("apm_file_upload_suc", params);
    }

    public static void fileUploadFail(String type, String localPath) {
        Map<String, Object> params = new HashMap<>();
        params.put("upload_type", type);
        params.put("local_path", localPath);
        track("apm_file_upload_fail", params);
    }

    /**
     * The blacklist is checked before an id is taken, so a blocked action uses no EventId. The
     * public properties are copied so the shared map is not changed, and extra goes in last, so
     * any key it shares with earlier fields wins.
     */
    private static void track(String action, Map<String, Object> extra) {
        if (EventListManager.getInstance().inBlackList(action)) {
            return;
        }
        Map<String, Object> params = new HashMap<>(Properties.getPubProsForApmReport());
        params.put("action", action);
        params.put("EventId", EventIdHelper.nextEventId());
        if (extra != null) {
            params.putAll(extra);
        }
        // Type 1 has no name in TaskManager.actionOf, so the blacklist is not checked a second
        // time there.
        TaskManager.getInstance().addReportTask(new ReportInfo(1, new Event(1, params)));
    }
}
