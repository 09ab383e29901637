/*
 * Callback that receives each APM event as a ReportBean.
 */
package com.q1.sdk.apm.report;

import com.q1.sdk.apm.bean.ReportBean;

public interface ReportCallbackV2 {
    void apmReportEventV2(ReportBean reportBean);
}
