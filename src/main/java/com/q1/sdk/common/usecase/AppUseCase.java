/*
 * Groups app-level requests that feed shared caches: server time, first activation time, and a
 * coarse location string. getServerTime sends a positive server timestamp to three places: the
 * AppRepository cache, TimeSync and the SERVER_TIME bus channel. getActiveTime queries the
 * device-info endpoint with an MD5-signed request only while no activation time is cached, and
 * stores the date part of the first matching record. location reports "0,0" until the privacy
 * policy is agreed and coarse location is granted. All state is read and written through
 * CacheFactory repositories, and only location returns a value to its caller.
 */
package com.q1.sdk.common.usecase;

import android.Manifest;
import android.app.Application;
import android.text.TextUtils;

import com.q1.common.reporter.TimeSync;
import com.q1.common.reporter.utils.RouterUtils;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.HttpUtils;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.DeviceServerInfo;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.report.bus.ReportBusAction;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 仅提供app通用的一些用例，不能与业务有牵扯
 */
public class AppUseCase implements IUseCase {

    /**
     * The result is handled only inside the callback and nothing is returned; a failure or a
     * non-positive timestamp is just logged and leaves the cached server time unchanged.
     */
    public void getServerTime() {
        CommonApiRequest.getInstance().getTime(new InnerCallback<Long>() {
            @Override
            public void onSuccess(Long data, String msg) {
                // Only positive values are cached, passed to TimeSync and posted on the bus.
                if (data > 0) {
                    CacheFactory.obtainRepository(AppRepository.class).setServerTime(data);
                    TimeSync.getInstance().syncServerTime(data);
                    LiveDataBus.get().with(ReportBusAction.SERVER_TIME, Long.class).postValue(data);
                } else {
                    Q1LogUtils.e(Q1LogTagType.RESPONSE, "getTime 无效, data : " + data + "; msg : " + msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.e(Q1LogTagType.RESPONSE, "getTime onFailure, code : " + code + "; msg : " + msg);
            }
        });
    }

    /**
     * A non-empty cached value short-circuits, so the network call repeats on later calls only
     * while earlier ones failed, were rejected, or stored an empty string.
     */
    public void getActiveTime() {
        String activeTime = CacheFactory.obtainRepository(AppRepository.class).getActiveTime();
        if (!TextUtils.isEmpty(activeTime)) {
            return;
        }

        // pId is kept final so the callback can compare the response's channel id with the exact
        // value that was sent.
        final String pId = Q1Utils.getPid();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", Q1Utils.getAppId());
        params.put("pId", pId);
        params.put("uuId", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());

        // The signature must be computed before "Sign" is put into the map, because signParams
        // reads appId, pId and uuId back out of this same map.
        String sign = signParams(params);
        params.put("Sign", sign);

        HttpUtils.get(Router.makeUrl(Router.Cmd.LOG_GET_DEVICE_INFO), params,
                new DefaultResponseCallback<DeviceServerInfo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(DeviceServerInfo deviceServerInfo) {
                        if (deviceServerInfo == null) {
                            Q1LogUtils.e(Q1LogTagType.COMMON, "激活时间获取失败，deviceServerInfo为空");
                            return;
                        }

                        // A non-zero code in the body counts as failure even though the HTTP call
                        // itself succeeded.
                        if (deviceServerInfo.getCode() != 0) {
                            Q1LogUtils.e(Q1LogTagType.COMMON, "激活时间获取失败");
                            return;
                        }

                        List<DeviceServerInfo.DataBean> data = deviceServerInfo.getData();
                        if (data == null || data.size() == 0) {
                            Q1LogUtils.e(Q1LogTagType.COMMON, "激活时间获取失败，data数据为空");
                            return;
                        }


                        // Only the first record is examined; any further records are ignored.
                        DeviceServerInfo.DataBean dataBean = data.get(0);
                        if (dataBean == null) {
                            Q1LogUtils.e(Q1LogTagType.COMMON, "激活时间获取失败，dataBean数据为空");
                            return;
                        }

                        // The record must belong to the channel that was queried; on a mismatch
                        // nothing is cached, so the next call asks again.
                        if (!pId.equals(dataBean.getChannelid())) {
                            Q1LogUtils.e(Q1LogTagType.COMMON, "激活时间获取失败，pid不匹配");
                            return;
                        }

                        String activeTime = dataBean.getActivetime();
                        if (activeTime == null) {
                            Q1LogUtils.e(Q1LogTagType.COMMON, "激活时间获取失败，activetime为空");
                            return;
                        }
                        // Keeps the text before the first space, e.g. "X Y" stores "X"; a string
                        // made only of spaces splits into an empty array, so nothing is stored.
                        String[] split = activeTime.split(" ");
                        if (split != null && split.length > 0) {
                            String formattedTime = split[0];
                            CacheFactory.obtainRepository(AppRepository.class).setActiveTime(formattedTime);
                            Q1LogUtils.d(Q1LogTagType.COMMON, "getActiveTime = " + formattedTime);
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable msg) {
                        // Nothing is cached on failure, so a later getActiveTime call repeats the
                        // request.
                        Q1LogUtils.e(Q1LogTagType.COMMON, "激活时间获取失败，code = " + code + "; msg = " + msg.toString());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Checks run in order: privacy first, then ACCESS_COARSE_LOCATION, each returning the fallback
     * "0,0"; only when both pass does AppUtils.location compute the value from the Application
     * context.
     */
    public String location() {
        if (CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()) {
            Q1LogUtils.d(Q1LogTagType.UTILS, "Privacy not agreed,get phone info for AndroidId is" + "0,0");
            return "0,0";
        }

        if (!CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return "0,0";
        }

        Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        return AppUtils.location(application);
    }

    /**
     * Builds the request signature as the MD5 of appId, pId, uuId and the app log key joined by
     * underscores. For example, values a, p, u and k give MD5("a_p_u_k"). The field order is fixed
     * and must match what the server expects.
     */
    private String signParams(Map<String, Object> params) {
        Object appId = params.get("appId");
        Object pId = params.get("pId");
        Object uuId = params.get("uuId");
        String appLogKey = RouterUtils.appLogKey();

        Object[] values = {appId, pId, uuId, appLogKey};

        // the key is left out of the log
        Q1LogUtils.d(Q1LogTagType.COMMON, "md5前===" + TextUtils.join("_", new Object[]{appId, pId, uuId}));
        String md5 = DigestUtils.getMD5(TextUtils.join("_", values));
        Q1LogUtils.d(Q1LogTagType.COMMON, "md5后===" + md5);
        return md5;
    }
}
