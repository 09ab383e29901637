/*
 * Builds a track event from a report request and posts it as JSON to the URL held by
 * ReportManager, leaving the app id to subclasses through appId. requestApi nests device and app
 * properties, plus the request's own maps, inside a data block with the event name. It then wraps
 * that block with the app id and a debug flag. The callback only logs success, and queues the same
 * url and params with ReportRetry on a non-zero response code or on selected failure codes.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.builder.PostJsonBuilder;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.common.constants.ThinkingConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ThinkingResponseBean;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;

/**
 * @Funciton:数数api上报
 */
public abstract class ThinkingApiStrategy implements ReportStrategy {

    @Override
    public StrategyResponse report(ReportRequest reportRequest) {
        requestApi(reportRequest);
        // The code is 0 whatever requestApi did, including its early returns, because the outcome
        // of the post is only seen inside the callback.
        return new StrategyResponse.StrategiesResponseBuilder()
                .code(0)
                .build();
    }

    private void requestApi(ReportRequest action) {
        String actionName = action.getAction();

        if (TextUtils.isEmpty(actionName)) {
            CommLogUtils.w("[ThinkingApiStrategy] requestApi failed, action is null.");
            return;
        }
        // appId is called only after the action check passes, so a request with no action never
        // reaches the subclass.
        String appId = appId();
        if (TextUtils.isEmpty(appId)) {
            CommLogUtils.w("[ThinkingApiStrategy] requestApi failed, appId is null. action = " + actionName);
            return;
        }

        String url = ReportManager.getInstance().getThinkingApiUrl();

        // Each later putAll overwrites keys already present. Public device params therefore beat
        // ext maps, which beat request params, which beat the base properties. For example, a key
        // in both getParamsMaps and getReportExtMaps ends with the ext value.
        HashMap<String, Object> properties = getProperties();
        properties.putAll(action.getParamsMaps());
        properties.putAll(action.getReportExtMaps());
        properties.putAll(getPublicParams());

        HashMap<String, Object> data = getData();
        data.put(ThinkingConstants.EVENT_NAME, actionName);
        data.put(ThinkingConstants.PROPERTIES, properties);

        // This same params map is later handed to ReportRetry, so a retried event carries the TIME
        // value captured now in getData.
        HashMap<String, Object> params = new HashMap<>();
        params.put(ThinkingConstants.APP_ID, appId);
        params.put(ThinkingConstants.DEBUG, "0");
        params.put(ThinkingConstants.DATA, data);

        ((PostJsonBuilder) OkHttpUtils.postJson().url(url)).params(params).build()
                .setAdapter(new JsonParserAdapter<>(ThinkingResponseBean.class))
                .execute(new ResponseCallback<ThinkingResponseBean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(ThinkingResponseBean response) {
                        // A parsed response with any non-zero code counts as failed and is always
                        // queued for retry.
                        if (response.getCode() == 0) {
                            Q1LogUtils.i(Q1LogTagType.REPORT, "同意隐私前数数API上报, [" + action.getAction() + "], 上报成功");
                        } else {
                            Log.i("Q1SDK_THINKING", "同意隐私前数数API上报, [" + action.getAction() + "], 上报失败, msg = "
                                    + GsonUtils.toJson(response));
                            //上报失败加入重试队列
                            ReportRetry.getInstance().addEvent(url, params);
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable t) {
                        t.printStackTrace();
                        //指定错误码时加入重试队列
                        if (code == -10000 || code == 404 || code == 502) {
                            ReportRetry.getInstance().addEvent(url, params);
                        }
                        Log.i("Q1SDK_THINKING", "同意隐私前数数API上报, [" + action.getAction() + "], 上报失败"
                                + ", onFailure code = " + code + " , exception msg =" + t.getMessage());
                    }
                });
    }

    private HashMap<String, Object> getProperties() {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put(ThinkingConstants.SDK_VER, AppUtils.getVersion());
        properties.put(ThinkingConstants.OS_VERSION, Build.VERSION.RELEASE);
        properties.put(ThinkingConstants.ZONE_OFFSET, TimeUtils.timeZoneOffset());
        properties.put(ThinkingConstants.BUNDLE_ID, AppUtils.getPackName());
        properties.put(ThinkingConstants.INSTALL_TIME, TimeUtils.conversionTimestamp(Q1Utils.getPackageFirstInstallTime()));
        properties.put(ThinkingConstants.APP_VERSION, AppUtils.getVersionName(CacheFactory.obtainRepository(ContextRepository.class).getApplication()));
        properties.put(ThinkingConstants.OS, "Android");
        return properties;
    }

    private HashMap<String, Object> getPublicParams() {
        HashMap<String, Object> publicParams = new HashMap<>();
        publicParams.put(ThinkingConstants.DEVICE_MODEL, CacheFactory.obtainRepository(AppRepository.class).getModel());
        publicParams.put(ThinkingConstants.OLD_UUID, CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
        publicParams.put(ThinkingConstants.UUID, CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        return publicParams;
    }

    /**
     * The distinct id comes from DeviceUseCase's old uuid, while getPublicParams reads the old and
     * current uuid from DeviceRepository. TIME is the moment requestApi builds the event.
     */
    private HashMap<String, Object> getData() {
        HashMap<String, Object> data = new HashMap<>();
        String oldUuid = CacheFactory.obtainUseCase(DeviceUseCase.class).getOldUuid();
        data.put(ThinkingConstants.DISTINCT_ID, oldUuid); //SDK唯一标志符
        data.put(ThinkingConstants.TYPE, "track");
        data.put(ThinkingConstants.TIME, TimeUtils.conversionTimestamp(System.currentTimeMillis())); //事件上报时间
        return data;
    }

    /**
     * Subclasses return the target app id. An empty or null value makes requestApi log a warning
     * and send nothing.
     */
    public abstract String appId();

}
