/*
 * Turns Matrix issue content into app reports. ANR and signal-ANR content is tagged with a catch
 * type and published on the ANR message bus, and each kind is throttled to one report per 60
 * seconds by its own timestamp. FPS issues with frozen frames are reshaped into a flat JSON record
 * and queued as a block task. The throttle timestamps are static, so they last for the life of the
 * process.
 */
package com.q1.sdk.apm.matrix;

import android.os.SystemClock;

import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.matrix.helper.MatrixHelper;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.task.TaskManager;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.TimeUtils;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.tencent.matrix.report.Issue;

import org.json.JSONException;
import org.json.JSONObject;

public class MatrixReporter {

    /**
     * -1 means no ANR has been reported yet. Otherwise it holds the elapsedRealtime of the last
     * published ANR, a clock that keeps counting through deep sleep and is unaffected by
     * wall-clock changes.
     */
    private static long lastAnrReportTimeStamp = -1;

    public static void reportAnr(JSONObject contentFromMatrix) {

        long curr = SystemClock.elapsedRealtime();

        LogUtils.w(MatrixHelper.TAG, "curr :" + curr + ", lastAnrReportTimeStamp: " + lastAnrReportTimeStamp);
        LogUtils.w(MatrixHelper.TAG, "curr - lastAnrReportTimeStamp:" + (curr - lastAnrReportTimeStamp));

        // 60 秒内只上报一次
        if (lastAnrReportTimeStamp != -1 && (curr - lastAnrReportTimeStamp) <= 60000L) {
            // Example: with the last report at 100000 ms and curr at 150000 ms, the gap is 50000
            // <= 60000, so this call is dropped; at 160001 ms it goes through.
            return;
        }

        try {
            contentFromMatrix.put("catch_type", "ANR");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Mutates the caller's object: the memory field is dropped before publishing, and the
        // catch_type added above stays on it.
        contentFromMatrix.remove("memory");

        MsgPublisher.get().anrMsgBus().publishMsg(new Message(64, contentFromMatrix));

        // The clock is read again after publishing, so the 60-second window starts once the
        // message has been handed off.
        lastAnrReportTimeStamp = SystemClock.elapsedRealtime();

    }

    public static void reportFpsEvent(Issue issue) {

        JSONObject contentFromMatrix = issue.getContent();


        JSONObject dropLevel = contentFromMatrix.optJSONObject("dropLevel");
        JSONObject dropSum = contentFromMatrix.optJSONObject("dropSum");
        // optInt gives 0 when DROPPED_FROZEN is absent, so missing counts never trigger a report.
        int droppedFrozen = dropLevel.optInt("DROPPED_FROZEN");
        int droppedSumFrozen = dropSum.optInt("DROPPED_FROZEN");
        // Reports only when either the per-level or the summed frozen-drop count is positive.
        if (droppedFrozen > 0 || droppedSumFrozen > 0) {
            JSONObject customFields = new JSONObject();
            try {
                customFields.put("machine", contentFromMatrix.optString("machine"));
                customFields.put("mem_free", contentFromMatrix.optString("mem_free"));
                customFields.put("blockTime", TimeUtils.getDate2(TimeSync.currentTimeMillis()));
                customFields.put("apm_version", "1.0.13");
                customFields.put("cpu_free", CpuInfo.getCpuArchitecture());

                customFields.put("machine", contentFromMatrix.optString("machine"));
                customFields.put("dropped_frozen", droppedFrozen);
                customFields.put("dropped_sum_frozen", droppedSumFrozen);
                customFields.put("dropLevel", contentFromMatrix.optJSONObject("dropLevel"));
                customFields.put("dropSum", contentFromMatrix.optJSONObject("dropSum"));
                customFields.put("fps", contentFromMatrix.optString("fps"));
                customFields.put("process", contentFromMatrix.optString("process"));
                customFields.put("draw_duration", contentFromMatrix.optString("DRAW_DURATION"));
                customFields.put("layout_measure_duration", contentFromMatrix.optString("LAYOUT_MEASURE_DURATION"));
                customFields.put("total_duration", contentFromMatrix.optString("TOTAL_DURATION"));
                customFields.put("sync_duration", contentFromMatrix.optString("SYNC_DURATION"));
                customFields.put("animation_duration", contentFromMatrix.optString("ANIMATION_DURATION"));
                customFields.put("input_handling_duration", contentFromMatrix.optString("INPUT_HANDLING_DURATION"));
                customFields.put("drop_count", contentFromMatrix.optString("DROP_COUNT"));

                // The record is passed on as a JSON string. A JSONException from any put above
                // skips queuing it.
                TaskManager.getInstance().addBlockV2Task(customFields.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Kept separate from lastAnrReportTimeStamp, so signal ANRs are throttled independently of
     * regular ANRs.
     */
    private static long lastSignalAnrReportTimeStamp = -1;

    public static void reportSignalANR(JSONObject contentFromMatrix) {

        long curr = SystemClock.elapsedRealtime();

        // 60 秒内只上报一次
        if (lastSignalAnrReportTimeStamp != -1 && (curr - lastSignalAnrReportTimeStamp) <= 60000L) {
            return;
        }

        try {
            contentFromMatrix.put("catch_type", "SignalANR");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike reportAnr, the memory field is left in the published content.
        MsgPublisher.get().anrMsgBus().publishMsg(new Message(64, contentFromMatrix));

        lastSignalAnrReportTimeStamp = SystemClock.elapsedRealtime();

    }

}
