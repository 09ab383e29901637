/*
 * Callback that receives each APM event as a parameter map.
 */
package com.q1.sdk.apm.report;

import java.util.Map;

public interface ReportCallback {
    void apmReportEvent(Map<String, Object> params);
}
