/*
 * Base response callback that turns one request's lifecycle into loading-dialog control and trace
 * reports. onStart records the start time, optionally shows loading and sends a REQ trace;
 * onSuccess or onFailure then sends REQ_SUC or REQ_FAIL, and onFinish dismisses loading. A failure
 * also sends an httpError event with the query-stripped URL and an upload entity with timings,
 * unless isRetrying is set. These reports read url, viewId and isShowLoading, so they need to be
 * set before onStart runs.
 */
package com.q1.sdk.callback;

import android.text.TextUtils;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.enums.HttpApiEnum;
import com.q1.sdk.common.constants.enums.HttpStatusEnum;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.HttpStatusEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.report.HttpUploadEntity;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.ViewUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供默认实现。
 *
 */
public abstract class DefaultResponseCallback<T> implements ResponseCallback<T> {


    /**
     * 是否正在重复性请求
     */
    public boolean isRetrying;
    /**
     * 请求开始时间
     */
    public long startTime = 0L;
    /**
     * 请求结束时间
     */
    public long endTime = 0L;
    /**
     * 请求耗时
     */
    public long costTime = 0L;
    /**
     * 当前页面ID
     */
    public String viewId = "";
    /**
     * 请求url
     */
    public String url;

    /**
     * 是否显示加载框
     */
    public boolean isShowLoading = false;

    /**
     * 是否开始上报
     */
    public boolean isStartReport = false;

    /**
     * 设置请求url
     *
     * @param url 请求url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onSuccess(T result) {
        // Success is reported with code 0 and no httpError or timing upload.
        reportHttpAction(0, "请求成功", HttpStatusEnum.REQ_SUC);
    }

    @Override
    public void onFailure(int code, Throwable e) {
        final String message = e.getMessage();
        // While retrying, none of the three failure reports is sent; the loading dialog is still
        // dismissed in onFinish.
        if (isRetrying) {
            Q1LogUtils.w(Q1LogTagType.HTTP, "重复频繁请求，不进行上报" + " url = " + url + "; code = " + code + "; message = " + message);
            return;
        }
        reportHttpStatus(code, url, message);
        reportRequestInfo(code, message);
        reportHttpAction(code, message, HttpStatusEnum.REQ_FAIL);
    }

    @Override
    public void onFinish() {
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
    }

    /**
     * 上报Http报错信息
     *
     * @param code 编码
     * @param url url
     * @param message 信息
     */
    private void reportHttpStatus(int code, String url, String message) {
        // With no url, an unknown-exception event goes to Q1ExceptionManager and no httpError is
        // sent; the timing upload and REQ_FAIL trace still follow in onFailure.
        if (TextUtils.isEmpty(url)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.RESPONSE, "reportHttpStatus url isEmpty");
            return;
        }
        String apiPath = url;
        if (!TextUtils.isEmpty(apiPath) && apiPath.contains("?")) {
            // Drops the query string, e.g. "/api/login?x=1" becomes "/api/login".
            apiPath = apiPath.substring(0, apiPath.indexOf("?"));
        }
        HttpStatusEntity statusEntity = new HttpStatusEntity(code, apiPath, message);
        ReportApi.action("httpError").params("statusEntity", statusEntity).target(ReportTarget.THINKING_SDK).track();
    }

    @Override
    public void onStart() {
        // Marks the REQ trace as sent so reportHttpAction does not send a second one.
        isStartReport = true;
        startTime = System.currentTimeMillis();
        Q1LogUtils.d(Q1LogTagType.RESPONSE, "开始网络请求:" + startTime);
        if (isShowLoading) {
            CacheFactory.obtainUseCase(ViewUseCase.class).showLoading();
        }
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, null, HttpStatusEnum.REQ);
    }

    /**
     * 上报网络请求信息
     *
     * @param code 编码
     * @param message 信息
     */
    public void reportRequestInfo(int code, String message) {
        if (TextUtils.isEmpty(message)) {
            // A null or empty message is recorded as the same default text that onSuccess reports.
            message = "请求成功";
        }
        endTime = System.currentTimeMillis();
        // Cost is the elapsed time since onStart, e.g. start 1000 and end 1250 give 250.
        costTime = (endTime - startTime);

        HttpUploadEntity entity = new HttpUploadEntity();
        // The api field is resolved by HttpApiEnum from the full url, query included.
        entity.setApi(HttpApiEnum.getHttpApi(url));
        entity.setCost(costTime);
        entity.setEndtime(endTime);
        entity.setStarttime(startTime);
        entity.setViewID(viewId);
        entity.setMessage(message);
        entity.setStatuscode(code);
        Q1LogUtils.d(Q1LogTagType.RESPONSE, "网络请求结果:" + entity.toString());
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).actionsUploadHttp(entity);
    }

    /**
     * 数据上报
     *
     * @param code       错误码
     * @param message    错误信息
     * @param httpStatus 请求状态
     */
    private void reportHttpAction(int code, String message, HttpStatusEnum httpStatus) {
        //未上报过请求开始时先补报
        if (!isStartReport) {
            isStartReport = true;
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, null, HttpStatusEnum.REQ);
        }
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(message)) {
            try {
                // A JSON message is replaced by its "message" field, e.g. {"code":1,"message":"bad
                // token"} gives "bad token". optString yields "" when the field is absent.
                // Non-JSON text is kept as is after the parse exception is printed.
                JSONObject jsonObject = new JSONObject(message);
                message = jsonObject.optString("message");
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        params.put("message", message);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, params, httpStatus);
    }

}
