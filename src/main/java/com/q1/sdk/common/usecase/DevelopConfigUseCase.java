/*
 * Fetches the developer config for the current app version, turns its JSON list of custom
 * key/value params into a map, passes two entries of that map to the emulator-check and hot-fix
 * setup, and then caches the whole entity. The getters below read that cache through
 * DeveloperConfigRepository, so they see the last successful fetch and give false or an empty
 * string until one is cached. Success and failure are each tracked as an analytics event, and
 * failure is also sent through setReport.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.DevelopCustomEnum;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.entity.HotFixConfig;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.mender.BlackListHelper;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 获取和存取一下开发者配置
 */
public class DevelopConfigUseCase implements IUseCase {
    public static final String TAG = "DevelopConfigUseCase.";
    public final static int RESULT_CODE = 0;
    /**
     * A switch param must equal this exact string for isOpenCustomKeyboard or
     * isOpenServiceFeedback to return true; any other value, or a missing key, reads as off.
     */
    public final static String IS_OPEN = "1";

    public final static int SDK_TYPE = 2;

    public void doGetDevelopConfig() {
        // Without a network the method returns at once, so no request is sent, nothing is reported
        // and the cached config stays as it was.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.INIT, ToastCode.CodeFrom.BC)) {
            return;
        }

        CommonApiRequest.getInstance().getDeveloperConfig(AppUtils.getVersion(), SDK_TYPE, new InnerCallback<DeveloperConfigEntity>() {
            @Override
            public void onSuccess(DeveloperConfigEntity data, String message) {
                Q1LogUtils.i(Q1LogTagType.DEVELOP_CONFIG, "customParamsList  data.getCustomParams(): " + data.getCustomParams());

                // customParams arrives as a JSON string holding a list of key/value objects, and
                // Gson parses it here into CustomParams beans.
                List<DeveloperConfigEntity.CustomParams> customParamsList = GsonUtils.toBean(data.getCustomParams(), new TypeToken<List<DeveloperConfigEntity.CustomParams>>() {
                }.getType());

                Map<String, Object> customParamsMap = new HashMap<>();
                // A null list stops everything below: no map, no emulator or hot-fix handling, no
                // cache update and no success event.
                if (customParamsList == null) {
                    Q1LogUtils.w(Q1LogTagType.DEVELOP_CONFIG, "customParamsList is null!");
                    return;
                }
                Q1LogUtils.i(Q1LogTagType.DEVELOP_CONFIG, "customParamsList.size(): " + customParamsList.size());

                for (int i = 0; i < customParamsList.size(); i++) {
                    DeveloperConfigEntity.CustomParams customParams = customParamsList.get(i);
                    // If a key appears twice, the later entry in the list wins; values stay as
                    // parsed Objects, and the handlers and getters cast them to String.
                    customParamsMap.put(customParams.getKey(), customParams.getValue());
                    Q1LogUtils.i(Q1LogTagType.DEVELOP_CONFIG, "customParamsList.get(i).getValue():" + customParams.getValue());
                }
                // Keeping the map on the entity means it is cached along with it, which is where
                // getCustomParamsMapByKey reads it back.
                data.setCustomParamsMap(customParamsMap);
                // 模拟器检测配置
                handleEmulatorCheckData(customParamsMap);
                // 热修复配置
                handleHotfixConfig(customParamsMap);

                // This point is reached only if both handlers return normally; an exception thrown
                // out of either one skips the cache write and the success event.
                Q1LogUtils.i(Q1LogTagType.DEVELOP_CONFIG, "Q1SDK.getDeveloperConfig onSuccess" + data.toString());
                // 设置最新缓存
                CacheFactory.obtainRepository(DeveloperConfigRepository.class).setDeveloperConfigEntity(data);
                ReportApi.action("developerConfigSuc")
                        .target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_USER)
                        .newCall()
                        .track();
            }

            @Override
            public void onFailure(int code, String message) {
                Q1LogUtils.i(Q1LogTagType.DEVELOP_CONFIG, "Q1SDK.getDeveloperConfig onFailure" + message);
                // Failure is reported twice: once through setReport with no keyboard flag, and
                // once as an event carrying the message and code.
                setReport("request_get_deveploperconfig_failed", message, code, null);
                ReportApi.action("developerConfigError")
                        .target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_USER)
                        .ext("message", message)
                        .ext("errorCode", code)
                        .track();
            }
        });

    }

    // 模拟器处理
    private void handleEmulatorCheckData(Map<String, Object> customParamsMap) {
        Q1LogUtils.d(Q1LogTagType.DEVELOP_CONFIG, "EmulatorCheck, handleEmulatorCheckData(), 开始解析获取到的数据");
        // There is no empty check or try/catch here, unlike the hot-fix handler, so whatever
        // toBean returns for this value is set as the remote config.
        String value = (String) customParamsMap.get("EmulatorCheckConfig");
        Q1LogUtils.d(Q1LogTagType.DEVELOP_CONFIG, "EmulatorCheck, handleEmulatorCheckData(), value: " + value);
        ConfigBean qlevelEmulatorCheckConfig = GsonUtils.toBean(value, ConfigBean.class);

        ConfigBean.setRemoteConfig(qlevelEmulatorCheckConfig);
        Q1LogUtils.d(Q1LogTagType.DEVELOP_CONFIG, "EmulatorCheck, handleEmulatorCheckData(), setRemoteConfig完成 ");
    }

    // 热修复处理
    private void handleHotfixConfig(Map<String, Object> customParamsMap) {
        Q1LogUtils.d(Q1LogTagType.DEVELOP_CONFIG, "Q1Mender， handleHotfixConfig(), 开始解析获取到的数据");

        String value = (String) customParamsMap.get("HotfixConfig");
        // isEmpty covers both a missing key (null) and an empty string, and in either case the
        // saved blacklist is left as it was.
        if (TextUtils.isEmpty(value)) {
            Q1LogUtils.w(Q1LogTagType.DEVELOP_CONFIG, "Q1Mender， handleHotfixConfig(), 配置数据为空");
            return;
        }
        Q1LogUtils.d(Q1LogTagType.DEVELOP_CONFIG, "Q1Mender, handleHotfixConfig(), value: " + value);
        // The try also catches a null result from toBean, since reading deviceBlackList would then
        // throw; any error is logged and onSuccess goes on to cache the entity.
        try {
            HotFixConfig q1MenderConfig = GsonUtils.toBean(value, HotFixConfig.class);

            BlackListHelper.saveBlackList(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), q1MenderConfig.deviceBlackList);
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.DEVELOP_CONFIG, "Q1Mender, 序列化成HotFixConfig出异常：e: " + e);
            e.printStackTrace();
        }
    }

    /**
     * 获取游戏是否打开了定制键盘功能
     */
    public boolean isOpenCustomKeyboard() {
        String value = (String) CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_IS_OPEN_CUSTOM_KEYBOARD.getKey());
        // Null, from no cache, no map or no key, gives false.
        return IS_OPEN.equals(value) ? true : false;
    }

    public boolean isOpenServiceFeedback() {
        String value = (String) CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_IS_OPEN_SERVICE_FEEDBACK.getKey());
        return IS_OPEN.equals(value) ? true : false;
    }

    public String getServiceFeedbackPath() {
        Object value = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_SERVICE_FEEDBACK_PATH.getKey());
        // A missing entity, missing map or missing key all give an empty string, never null; the
        // three path getters below work the same way.
        return value != null ? (String) value : "";
    }

    public String getQ1helperAccessPath() {
        Object value = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_ACCESS_PATH.getKey());
        return value != null ? (String) value : "";
    }

    public String getQ1helperSdkConfigPath() {
        Object value = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_SDK_CONFIG_PATH.getKey());
        return value != null ? (String) value : "";
    }

    public String getQ1helperUnityPath() {
        Object value = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_UNITY_EVENT_PATH.getKey());
        return value != null ? (String) value : "";
    }

    /**
     * Base properties come from the message and code; isOpenCustomKeyboard is added only when
     * non-null, and the event goes to THINKING_SDK alone, while the events in doGetDevelopConfig
     * also go to BC_USER.
     */
    public static void setReport(String event, String message, int errorCode, Object isOpenCustomKeyboard) {
        Map<String, Object> params = ReportHelper.getPropertiesMap(message, errorCode);
        // 如果传了isOpenCustomKeyboard进来，把这个值添加到map
        if (isOpenCustomKeyboard != null) {
            params.put("isOpenCustomKeyboard", isOpenCustomKeyboard);
        }
        ReportApi.action(event)
                .params(params)
                .target(ReportTarget.THINKING_SDK)
                .newCall()
                .track();
    }

}
