package com.q1.sdk.apm.utils;

import com.q1.sdk.apm.report.ReportDataManager;

public class Q1BaseUtils {

    /** The isOverSea flag Q1ApmSDK.putProperties stored; false until then. */
    public static boolean isOverSea() {
        return Boolean.TRUE.equals(ReportDataManager.getInstance().getData("isOverSea"));
    }
}
