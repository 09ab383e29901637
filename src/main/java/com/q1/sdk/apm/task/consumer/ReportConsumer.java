/*
 * Routes a reporting task by the runtime type of its payload. customTask hands the task to report,
 * which expects a ReportInfo. An Event body goes straight to RealBcReporter trackers chosen by its
 * event type. A String body is wrapped in a map of public properties plus TASK_ID and an action
 * picked by reportType, and two helpers turn that map and the parsed body into a ReportBean for
 * the callbacks registered on Q1ApmSDK.
 */
package com.q1.sdk.apm.task.consumer;

import android.util.Log;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.event.Event;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.report.RealBcReporter;
import com.q1.sdk.apm.utils.BinaryUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReportConsumer implements ITaskConsumer {

    private final String TAG = "Q1SDK_APM_Report";

    @Override
    public boolean couldConsumeTask() {
        return true;
    }

    /**
     * Returns false for every input, null or reported, so report outcomes never reach the caller.
     */
    @Override
    public boolean customTask(Task task) {
        if (task == null)
            return false;
        LogUtils.d(TAG, this.getClass().getSimpleName() + " 开始消费任务 id: " + task.id + ", task: " + GsonUtils.toJson(task));

        report(task);

        return false;
    }

    private void report(Task task) {
        LogUtils.d(TAG,
                this.getClass().getSimpleName() + ", report() taskId: " + task.id + ", task: " + GsonUtils.toJson(task));
        if (task == null || task.taskInfo == null) {
            LogUtils.w(TAG, "ReporterConsumer reporter task is null，taskId: " + task.id);
            return;
        }

        // Any other taskInfo type only logs a warning, and a ReportInfo whose body is neither
        // Event nor String is dropped without a log.
        if (task.taskInfo instanceof ReportInfo) {
            ReportInfo reportInfo = (ReportInfo) task.taskInfo;
            LogUtils.i(TAG, this.getClass().getSimpleName() + ", report() reportType = " + reportInfo.reportType);

            if (reportInfo.reportBody instanceof com.q1.sdk.apm.event.Event) {
                LogUtils.i(TAG, "reportInfo.reportBody instanceof Event ，taskId: " + task.id + ", task: " + GsonUtils.toJson(task));

                com.q1.sdk.apm.event.Event event = (com.q1.sdk.apm.event.Event) reportInfo.reportBody;

                int eventType = event.getEventType();
                //设置特殊参数
                if (event.getParams() != null) {
                    // TASK_ID is added only when the event already has a params map; a null map is
                    // still passed to the trackers.
                    event.getParams().put("TASK_ID", task.id);
                }

                // The two flag checks are independent, so one event can reach both trackers in
                // order, or neither.
                if (BinaryUtils.with(eventType, 1)) {
                    RealBcReporter.trackStartEvent(event.getParams());
                }

                if (BinaryUtils.with(eventType, 2)) {
                    RealBcReporter.trackUserEvent(event.getParams());
                }

            } else if (reportInfo.reportBody instanceof String) {
                Log.i("Q1SDK_APM", this.getClass().getSimpleName() + ", report() reportBody is String ,reportBody:" + reportInfo.reportBody);
                Log.i("Q1SDK_APM", this.getClass().getSimpleName() + ", report() reportBody is String ,reportType:" + reportInfo.reportType);


                LogUtils.i(TAG, "reportInfo.reportBody instanceof String，taskId: " + task.id);
                // ConcurrentHashMap accepts no null keys or values, so a null in the public
                // properties makes putAll throw out of report.
                Map<String, Object> event = new ConcurrentHashMap<>();
                event.putAll(Properties.getPublicProperties());
                event.put("TASK_ID", task.id);

                // reportType picks the action: 1 keeps the public one, 2 log, 16 crash, 48 block,
                // 49 blockV2, 64 Q1ANR; other values report nothing.
                switch (reportInfo.reportType) {
                    case 1:
                        //添加特定的参数到event里
                        if (event.get("action") == null) {
                            // Type 1 stops here without an action, because the helpers call
                            // toString on the action value.
                            LogUtils.w(TAG, "report type 1 has no action in public properties, taskId: " + task.id);
                            break;
                        }
                        event.put("action", event.get("action"));
                        event.put("ExtInfo", reportInfo.reportBody);
                        reportCallBackToQ1Sdk(event, reportInfo.reportBody.toString());
                        break;
                    case 2:
                        event.put("action", "log");
                        event.put("ExtInfo", reportInfo.reportBody);
                        reportCallBackToQ1Sdk(event, reportInfo.reportBody.toString());
                        break;
                    case 16:
                        event.put("action", "crash");
                        event.put("ExtInfo", reportInfo.reportBody);
                        reportCallBackToQ1Sdk(event, reportInfo.reportBody.toString());
                        break;
                    case 48:
                        event.put("action", "block");
                        event.put("ExtInfo", reportInfo.reportBody);
                        reportCallBackToQ1Sdk(event, reportInfo.reportBody.toString());
                        break;
                    case 49:
                        event.put("action", "blockV2");
                        event.put("ExtInfo", reportInfo.reportBody);
                        // Only blockV2 also sends the whole map, raw body under ExtInfo, to
                        // trackStartEvent, and it goes through reportToThinking instead.
                        RealBcReporter.trackStartEvent(event);
                        reportToThinking(event, reportInfo.reportBody.toString());
                        break;
                    case 64:
                        event.put("action", "Q1ANR");
                        event.put("ExtInfo", reportInfo.reportBody);
                        reportCallBackToQ1Sdk(event, reportInfo.reportBody.toString());
                        break;
                    default:
                        break;
                }

            }
        } else {
            LogUtils.w(TAG, "上报任务消费：task.taskInfo 类型未识别，传递类型必须是Event对象");
        }
    }

    /**
     * The bean's params are the event map without ExtInfo, overlaid with the body parsed as a JSON
     * map, then without action, so body keys overwrite event keys. Example: event {TASK_ID: 7,
     * action: crash} with body {"msg":"x"} gives eventName crash and params {TASK_ID: 7, msg: x}.
     */
    private void reportCallBackToQ1Sdk(Map<String, Object> event, String ReportBody) {
        ReportBean reportBean = new ReportBean();
        reportBean.eventName = event.get("action").toString();
        LogUtils.d("Q1SDK_APM", "reportCallBackToQ1Sdk, eventName: " + reportBean.eventName);
        reportBean.extInfo = ReportBody;
        // An exception while building params or inside the callback is only printed and ends this
        // delivery.
        try {
            ConcurrentHashMap<String, Object> param = new ConcurrentHashMap<>();
            param.putAll(event);
            param.remove("ExtInfo");
            param.putAll(GsonUtils.toBean(ReportBody, Map.class));
            param.remove("action");
            reportBean.params = param;
            LogUtils.i("Q1SDK_APM", this.getClass().getSimpleName() + ",reportCallBackToQ1Sdk() reportBody:" + ReportBody);
            for (String key : param.keySet()) {
                LogUtils.d("Q1SDK_APM", "reportCallBackToQ1Sdk,  " + key + ": " + param.get(key));
            }
            if (Q1ApmSDK.getGlobalReportCallbackV2() != null) {
                Q1ApmSDK.getGlobalReportCallbackV2().apmReportEventV2(reportBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds params as reportCallBackToQ1Sdk does, but the first callback gets the
     * ConcurrentHashMap with action still in it, while the V2 bean gets a HashMap copy without
     * action.
     */
    private void reportToThinking(Map<String, Object> event, String ReportBody) {
        ReportBean reportBean = new ReportBean();
        reportBean.eventName = event.get("action").toString();
        reportBean.extInfo = ReportBody;
        try {
            ConcurrentHashMap<String, Object> param = new ConcurrentHashMap<>();
            param.putAll(event);
            param.remove("ExtInfo");
            param.putAll(GsonUtils.toBean(ReportBody, Map.class));

            Map<String, Object> params = new HashMap<>();
            params.putAll(param);
            params.remove("action");
            reportBean.params = params;
            LogUtils.i("Q1SDK_APM", this.getClass().getSimpleName() + ",reportToThinking() ");
            LogUtils.i("Q1SDK_APM", this.getClass().getSimpleName() + ",reportToThinking() reportBody:" + ReportBody);
            for (String key : param.keySet()) {
                LogUtils.d("Q1SDK_APM", this.getClass().getSimpleName() + ",  " + key + ": " + param.get(key));
            }
            LogUtils.i(TAG, "registerReportCallback,  " + this.getClass().getSimpleName() + ", reportToThinking()");
            // Called without a null check; if no callback is returned, the exception is caught
            // below and the V2 callback is not reached.
            Q1ApmSDK.getGlobalReportCallback().apmReportEvent(param);
            if (Q1ApmSDK.getGlobalReportCallbackV2() != null) {
                Q1ApmSDK.getGlobalReportCallbackV2().apmReportEventV2(reportBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
