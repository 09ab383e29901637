/*
 * Enriches BC-bound report requests with shared public and extension properties. When a request
 * targets BC_START or BC_USER, intercept first stores three values in instance fields: the session
 * start time and index from ReportRepository, and the request's creation time. It then merges the
 * map from getPublicProperties into the request params and the map from getExtProperties into its
 * ext map; both builders read those fields. Values come from cached repositories, the SDK
 * singleton, user and game data, and the sensor helper. Actions absent from SDKActionList are also
 * marked with fromGame set to 1 before the request moves on.
 */
package com.q1.sdk.common.report.interceptor.bc;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportRepository;
import com.q1.sdk.common.report.constants.SDKActionList;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.AppUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.mender.MenderUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.SensorHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class BCPublicInterceptor implements ReportInterceptor {
    /**
     * Creation time of the request being handled, reused as both the start time and the login time
     * public properties.
     */
    public String createTime = "";
    /**
     * Session start time and per-event index from ReportRepository, written by intercept before
     * each property build and combined into the event id.
     */
    public long start_time;
    public int index;

    /**
     * Builds the ext map from device, SDK, package, patch and sensor attitude values, plus app
     * details that are added only when a check id is present.
     */
    private Map<String, Object> getExtProperties() {
        //Ext字段属性
        Map<String, Object> props = new HashMap<>();
        props.put("isSimulator", CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
        props.put("sdkver", AppUtils.getVersion());
        props.put("isChannelSDK", Q1Sdk.sharedInstance().isChannelSDK());
        props.put("packageName", AppUtils.getPackName());
        props.put("_androidid", CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId());
        // Channel SDK builds report the user name, others the user id.
        props.put("userId", Q1Sdk.sharedInstance().isChannelSDK() ? UserData.getInstance().getUserNameOrEmpty() : UserData.getInstance().getUserIdOrEmpty());
        props.put("sdkType", "Android");
        props.put("start_time", start_time);
        props.put("index", index);
        props.put("app_version", AppUtils.getVersionName(CacheFactory.obtainRepository(ContextRepository.class).getApplication()));
        props.put("patch_version", MenderUtils.patchVersion());
        props.put("patchInstalled", MenderUtils.isMenderInstalled());

        // With an empty check id, none of checkid, hostUrl, gameName, minSdkVersion or
        // targetSdkVersion appears in the map.
        if (!TextUtils.isEmpty(CacheFactory.obtainRepository(AppRepository.class).getCheckId())) {
            props.put("checkid", CacheFactory.obtainRepository(AppRepository.class).getCheckId());
            props.put("hostUrl", Q1MetaUtils.hostProUrl());

            props.put("gameName", AppUtils.getApplicationName(CacheFactory.obtainRepository(ContextRepository.class).getApplication()));

            Application app = CacheFactory.obtainRepository(ContextRepository.class).getApplication();

            if (app != null) {
                int minSdkVersion = 0;
                // ApplicationInfo.minSdkVersion exists only from API 24, so on older devices the
                // key is left out rather than sent as 0.
                if (Build.VERSION.SDK_INT >= 24) {
                    minSdkVersion = app.getApplicationInfo().minSdkVersion;
                    props.put("minSdkVersion", minSdkVersion);
                }
                int targetSdkVersion = 0;
                targetSdkVersion = app.getApplicationInfo().targetSdkVersion;
                props.put("targetSdkVersion", targetSdkVersion);
            }


        }

        props.put("startNum", CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes());
        props.put(ActionConstants.LAST_GYRO_ATTITUDE, SensorHelper.getInstance().getLastGyroAttitude());
        props.put(ActionConstants.LAST_ACC_ATTITUDE, SensorHelper.getInstance().getLastAccAttitude());
        props.put(ActionConstants.NOW_ACC_ATTITUDE, SensorHelper.getInstance().getNowAccAttitude());
        props.put(ActionConstants.NOW_GYRO_ATTITUDE, SensorHelper.getInstance().getNowGyroAttitude());


        return props;
    }


    /**
     * Builds the params map of device, ad, user and role identifiers; start_time, index and
     * createTime must already be set by intercept.
     */
    private Map<String, Object> getPublicProperties() {
        Map<String, Object> props = new HashMap<>();
        CacheFactory.obtainRepository(ContextRepository.class).getApplication();


        props.put(ActionConstants.APP_ID, CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
        props.put(ActionConstants.OS, "Android");
        props.put(ActionConstants.MOD, CacheFactory.obtainRepository(AppRepository.class).getModel());
        props.put(ActionConstants.VER, CacheFactory.obtainRepository(AppRepository.class).getRelease());
        props.put(ActionConstants.UUID, CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        props.put(ActionConstants.OLD_UUID, CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
        props.put(ActionConstants.RAD_ID, CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
        props.put(ActionConstants.RS_ID, CacheFactory.obtainRepository(AdInfoRepository.class).getRsid());
        props.put(ActionConstants.START_TIME, createTime);
        props.put(ActionConstants.MAC, "");

        String location = CacheFactory.obtainUseCase(AppUseCase.class).location();
        props.put(ActionConstants.LOCATION, location);

        props.put(ActionConstants.OA_ID, CacheFactory.obtainRepository(DeviceRepository.class).getOaid());
        props.put(ActionConstants.IMEI1, CacheFactory.obtainRepository(DeviceRepository.class).getImei());
        props.put(ActionConstants.ANDROID_ID, CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId());
        props.put(ActionConstants.ACTOR_NAME, GameDataManager.getInstance().getRoleName());
        // USER follows the same channel rule as userId in the ext map.
        props.put(ActionConstants.USER, Q1Sdk.sharedInstance().isChannelSDK() ? UserData.getInstance().getUserNameOrEmpty() : UserData.getInstance().getUserIdOrEmpty());
        props.put(ActionConstants.LOGIN_TIME, createTime);
        props.put(ActionConstants.PID, CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        props.put(ActionConstants.ACTOR_LEVEL, GameDataManager.getInstance().getRoleLevel());
        props.put(ActionConstants.SERVER_ID, GameDataManager.getInstance().getServerId());
        props.put(ActionConstants.ACTOR_ID, GameDataManager.getInstance().getRoleId());
        // The event id joins the uuid, session start time and index with underscores; for example,
        // uuid abc, start time 1000 and index 3 give abc_1000_3.
        String eventId = CacheFactory.obtainRepository(DeviceRepository.class).getUuid() + "_" + start_time + "_" + index;
        props.put(ActionConstants.EVENT_ID, eventId);

        return props;

    }

    private boolean isBcReport(ReportRequest request) {
        HashSet<ReportTarget> reportTargets = request.getReportTargets();
        for (ReportTarget reportTarget : reportTargets) {
            if (reportTarget == ReportTarget.BC_START || reportTarget == ReportTarget.BC_USER) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        // Non-BC requests pass through untouched.
        if (isBcReport(request)) {
            // The fields are assigned before the maps are built because both builders read them;
            // reordering would report values left from the previous request.
            start_time = CacheFactory.obtainRepository(ReportRepository.class).getStartTime();
            index = CacheFactory.obtainRepository(ReportRepository.class).getIndex();
            createTime = request.getCreateTime();
            // putAll overwrites any params or ext entries that already use the same keys, so these
            // computed values take precedence over ones already in the request.
            request.getParamsMaps().putAll(getPublicProperties());
            request.getReportExtMaps().putAll(getExtProperties());
            // Actions not listed as SDK actions are treated as game events and tagged with
            // fromGame.
            if (!SDKActionList.contains(request.getAction())) {
                request.getParamsMaps().put("fromGame", "1");
            }
        }
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }


}
