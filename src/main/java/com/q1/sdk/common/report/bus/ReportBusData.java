/*
 * Pairs a ReportRequest with an action string so both travel together as one event on the report
 * bus. ReportBusDataBuilder collects the two values through chained setters, and build copies them
 * into a fresh ReportBusData.
 */
package com.q1.sdk.common.report.bus;

import com.q1.common.reporter.entity.ReportRequest;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * 事件上报总线数据
 */
public class ReportBusData {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上报参数
     */
    public ReportRequest reportRequest;

    /**
     * action
     */
    public String action;

    public String getAction() {
        return action;
    }

    public ReportRequest getReportRequest() {
        return reportRequest;
    }

    /**
     * Each setter returns the same builder so calls chain, and since build makes a new object each
     * time, one builder can produce several objects with the same values.
     */
    public static final class ReportBusDataBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public ReportRequest reportRequest;
        public String action;

        public ReportBusDataBuilder reportRequest(ReportRequest reportRequest) {
            this.reportRequest = reportRequest;
            return this;
        }

        public ReportBusDataBuilder action(String action) {
            this.action = action;
            return this;
        }

        public ReportBusData build() {
            // If PatchProxy reports the call as supported, its result is returned and the copy
            // below is skipped; otherwise both builder values are copied as given, null if never
            // set.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 716, new Class[0], ReportBusData.class);
            if (result.isSupported) {
                return (ReportBusData) result.result;
            } else {
                ReportBusData reportBusData = new ReportBusData();
                reportBusData.reportRequest = this.reportRequest;
                reportBusData.action = this.action;
                return reportBusData;
            }
        }
    }
}
