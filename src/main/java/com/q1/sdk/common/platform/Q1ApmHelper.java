/*
 * Wires the optional APM library into the SDK. initApm probes for Q1ApmSDK by class lookup,
 * installs a forwarder that sends APM report events to ReportApi, and starts the SDK with the
 * stored device uuid and domain; the outcome is recorded in isInit. The observers from
 * observerConfig and onAgreePrivacyPolicy check isInit first, so they do nothing when the library
 * is absent. Once started, the observers keep the APM base report data in step with later domain
 * and uuid broadcasts.
 */
package com.q1.sdk.common.platform;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.core.APMCallback;
import com.q1.sdk.apm.core.ExceptionListener;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.report.ReportCallbackV2;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class Q1ApmHelper {
    /**
     * Written only by initApm. It becomes true after Q1ApmSDK.init is called and false when the
     * APM class cannot be found. The bus observers and the privacy forwarding read it on every
     * call.
     */
    public static boolean isInit = false;

    public Q1ApmHelper() {
    }

    /**
     * initApm runs first so that isInit is settled before the observers are attached. The
     * observers are attached even when APM is missing, and they then return early.
     */
    public static void init(Application mApplication) {
        initApm(mApplication);
        observerConfig();
    }

    public static void initApm(Application application) {
        try {
            // When the APM library is not on the classpath, this throws ClassNotFoundException, so
            // no Q1ApmSDK call below runs and the catch block leaves isInit false.
            Class.forName("com.q1.sdk.apm.core.Q1ApmSDK");
            final String uuid = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
            final String domain = CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
            Q1LogUtils.d(Q1LogTagType.APM, "initApm-> domain = " + domain + "; uuid = " + uuid);
            registerApmCallback();
            Q1ApmSDK.init(application, "3.10.1.2407", false, uuid, domain,
                    new APMCallback() {
                        @Override
                        public void onInitFinish() {
                        }
                    });
            isInit = true;
        } catch (ClassNotFoundException e) {
            isInit = false;
            e.printStackTrace();
        }
    }

    public static void observerConfig() {
        // The domain delivered to onChanged is ignored. The stored value is re-read from
        // ConfigRepository, and the inner report URL from Router is refreshed at the same time.
        LiveDataBus.get().with(BusForeverConstant.Config.updateDomain, String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(String domain) {
                if (!isInit)
                    return;
                ReportDataManager.getInstance().putBaseData("domain",
                        CacheFactory.obtainRepository(ConfigRepository.class).getDomain());
                ReportDataManager.getInstance().putBaseData("innerReportUrl", Router.getBcReportHostUrl());
            }
        });
        LiveDataBus.get().with(BusForeverConstant.Device.uuid, String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(String uuid) {
                if (!isInit) {
                    return;
                }
                // Unlike the domain observer, this one stores the uuid carried by the event
                // itself.
                ReportDataManager.getInstance().putBaseData("uuid", uuid);
            }
        });
    }

    public static void onAgreePrivacyPolicy() {
        if (!isInit)
            return;
        Q1ApmSDK.onAgreePrivacyPolicy();
    }

    public static void registerApmCallback() {
        // Events with a null bean or an empty eventName are dropped after a warning. All other
        // events go with eventName, params and the parsed extInfo to both the BC_START and
        // THINKING_SDK targets. The extend map is null when extInfo is empty or cannot be parsed.
        Q1ApmSDK.registerReportCallbackV2(new ReportCallbackV2() {
            @Override
            public void apmReportEventV2(ReportBean reportBean) {
                if (reportBean == null) {
                    Q1LogUtils.w(Q1LogTagType.APM, "APM上报对象reportBean为空");
                    return;
                }
                if (TextUtils.isEmpty(reportBean.eventName)) {
                    Q1LogUtils.w(Q1LogTagType.APM, "APM上报参数action为空");
                    return;
                }
                Q1LogUtils.d(Q1LogTagType.APM, "apmReportEventCallbackV2->[ eventName = " + reportBean.eventName + "; params = " + reportBean.params + "; extInfo = " + reportBean.extInfo);
                final HashMap<String, Object> extend = parseExtInfo(reportBean.extInfo);
                ReportApi.action(reportBean.eventName).params(reportBean.params).ext(extend)
                        .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK)
                        .track();
            }
        });
        Q1ApmSDK.registerExceptionListener(new ExceptionListener() {
            @Override
            public void onCrash(CrashInfo crashInfo) {
            }

            @Override
            public void onBlock(BlockInfo blockInfo) {
            }
        });
    }

    /**
     * Turns the extInfo JSON object into a HashMap. It returns null, after logging, for null or
     * empty input and when conversion throws, so callers must accept a null map.
     */
    public static HashMap<String, Object> parseExtInfo(String extInfo) {
        if (TextUtils.isEmpty(extInfo)) {
            Q1LogUtils.d(Q1LogTagType.APM, "APM上报参数extInfo为空值");
            return null;
        }
        // The anonymous TypeToken subclass keeps the full HashMap<String, Object> generic type,
        // which a plain class literal would lose to erasure.
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        try {
            return GsonUtils.toBean(extInfo, type);
        } catch (Exception e) {
            Q1LogUtils.w(Q1LogTagType.APM, "APM上报参数extInfo解析异常：" + e.toString() + "; extInfo = " + extInfo);
        }
        return null;
    }
}
