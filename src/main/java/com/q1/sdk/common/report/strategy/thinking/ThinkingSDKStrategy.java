/*
 * Supplies the Thinking reporting strategy for the SDK. Each call to getDynamicProperties builds a
 * new property snapshot from app, role, user, ad, patch, device-ID and sensor sources. Reports are
 * tagged with the THINKING_SDK target, and isSetIdentify answers true. The two-argument
 * constructor gives the parent a listener that, on init success, records the flag in
 * ReportRepository and then posts true on the thinkingInitSuc bus channel.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.content.Context;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.report.ReportRepository;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.mender.MenderUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.SensorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingSDKStrategy extends ThinkingStrategy {

    /**
     * Unlike the two-argument constructor, this one registers no listener, so init success is
     * neither recorded in ReportRepository nor broadcast from this class.
     */
    public ThinkingSDKStrategy() {
        super();
    }

    public ThinkingSDKStrategy(Context context, InitConfig initConfig) {
        super(context, initConfig, new ThinkingListener() {
            @Override
            public void onInitSuc() {
                // The repository flag is set before the bus post, so observers reacting to the
                // event can already read the initialized state.
                CacheFactory.obtainRepository(ReportRepository.class).setThinkingInit(true);
                LiveDataBus.get().with(BusForeverConstant.Report.thinkingInitSuc, Boolean.class).postValue(true);
            }
        });
    }

    /**
     * A JSONException stops filling at the failing key, and the method returns the properties
     * added so far instead of throwing.
     */
    private JSONObject getSdkDynamicProperties() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("packageName", AppUtils.getPackName());
            properties.put("sdkVer", AppUtils.getVersion());
            properties.put("localTime", TimeUtils.currentTime());
            properties.put("roleId", GameDataManager.getInstance().getRoleId());
            properties.put("roleName", GameDataManager.getInstance().getRoleName());
            properties.put("roleLevel", GameDataManager.getInstance().getRoleLevel());
            properties.put("serverid", GameDataManager.getInstance().getServerId());
            properties.put("userid", UserData.getInstance().getUserIdOrEmpty());
            properties.put("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
            properties.put("sdkType", "Android");
            properties.put("patch_version", MenderUtils.patchVersion());
            properties.put("patchInstalled", MenderUtils.isMenderInstalled());
            properties.put("drmid", CacheFactory.obtainRepository(DeviceRepository.class).getDrmId());
            ZXIDEntity zxidEntity = CacheFactory.obtainRepository(DeviceRepository.class).getZXIDEntity();
            // The four zx_ keys are left out entirely when no ZXID entity is cached, rather than
            // sent as nulls.
            if (zxidEntity != null) {
                properties.put("zx_id", zxidEntity.getZxid());
                properties.put("zx_aaid", zxidEntity.getAaid());
                properties.put("zx_vaid", zxidEntity.getVaid());
                properties.put("zx_expired_time", zxidEntity.getExpiredTime());
            }
            // Sensor attitudes are read at call time, so each event carries the readings current
            // when its properties were built.
            properties.put(ActionConstants.LAST_GYRO_ATTITUDE, SensorHelper.getInstance().getLastGyroAttitude());
            properties.put(ActionConstants.LAST_ACC_ATTITUDE, SensorHelper.getInstance().getLastAccAttitude());
            properties.put(ActionConstants.NOW_ACC_ATTITUDE, SensorHelper.getInstance().getNowAccAttitude());
            properties.put(ActionConstants.NOW_GYRO_ATTITUDE, SensorHelper.getInstance().getNowGyroAttitude());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    @Override
    public JSONObject getDynamicProperties() {
        // Nothing is cached, so every call rebuilds the object from current state.
        return getSdkDynamicProperties();
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_SDK;
    }

    @Override
    public boolean isSetIdentify() {
        return true;
    }
}
