package com.q1.sdk.common.report;

import android.text.TextUtils;

import com.q1.common.reporter.entity.ReportRequest;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;

import java.util.Map;

/**
 * Checks a BC-bound report and tells the developer what is wrong with it; the report is sent
 * either way.
 */
public class BcReportEventCheck {

    /**
     * Every param and ext entry needs a name and a value.
     */
    public static void checkParams(ReportRequest request) {
        checkMap(request.getAction(), request.getParamsMaps());
        checkMap(request.getAction(), request.getReportExtMaps());
    }

    /**
     * The event needs a name.
     */
    public static void checkEvent(ReportRequest request) {
        if (TextUtils.isEmpty(request.getAction())) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.PARAM_ERROR, "上报事件为空");
        }
    }

    private static void checkMap(String action, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null) {
                Q1ExceptionManager.getInstance().getExceptionListener()
                        .onGameDevException(GameErrorEnum.PARAM_ERROR, "事件：" + action + " 参数为空：" + entry.getKey());
            }
        }
    }
}
