package com.q1.sdk.apm.bean;

/**
 * A report task's payload: its type (see Message) and its body, a JSON string or an Event.
 */
public class ReportInfo {
    public int reportType;
    public Object reportBody;

    public ReportInfo(int reportType, Object reportBody) {
        this.reportType = reportType;
        this.reportBody = reportBody;
    }
}
