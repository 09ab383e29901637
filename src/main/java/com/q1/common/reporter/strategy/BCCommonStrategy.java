package com.q1.common.reporter.strategy;

import com.q1.common.reporter.HttpHelper;
import com.q1.common.reporter.ReportConstants;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.entity.ReportEntity;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;

import java.util.HashMap;

/**
 * Sends an event to the maker's log server at getUrl(): its params, "action", and the ext fields as
 * one JSON text under "ext". A report the server doesn't take goes to the retry queue.
 */
public abstract class BCCommonStrategy implements ReportStrategy {

    public abstract String getUrl();

    @Override
    public StrategyResponse report(ReportRequest request) {
        String url = getUrl();
        HashMap<String, Object> params = new HashMap<>(request.getParamsMaps());
        params.put("action", request.getAction());
        params.put("ext", GsonUtils.toJson(request.getReportExtMaps()));
        ReportEntity entity = HttpHelper.reportSync(url, params);
        if (entity.getCode() == ReportConstants.SUCCESS) {
            CommLogUtils.i(String.format("冰川上报成功, [ %s ]", request.getAction()));
            return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
        }
        CommLogUtils.w("BC report failed, retrying: " + request.getAction() + ", " + entity);
        ReportRetry.getInstance().addEvent(url, params);
        return new StrategyResponse.StrategiesResponseBuilder()
                .code(entity.getCode())
                .msg(entity.getMsg())
                .build();
    }
}
