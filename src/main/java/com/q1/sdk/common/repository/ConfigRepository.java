/*
 * Stores SDK configuration values (domain, host type, mender flag, config result, success flag,
 * version and the init config entity) under "ConfigRepository_"-prefixed keys in
 * shared-preferences storage through Q1CacheUtils, while the config-finish flag lives only in the
 * memory cache. doMigrate copies the legacy values from Q1SpUtils and CacheDataSource into these
 * keys, and doPreRead reads the init config entity once. Getters fall back to defaults when
 * nothing is stored. getInitConfigEntity uses the in-memory finish flag to decide whether a
 * missing entity counts as an error to report or only as a warning.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.repository.cache.CacheDataSource;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

public class ConfigRepository extends AbsRepository {
    public static final String TAG = "ConfigRepository.";
    // 获取配置是否完成
    public static final String M_KEY_GET_CONFIG_FINISH = "ConfigRepository_GetConfigFinish";
    public static final String KEY_PRE = "ConfigRepository_";
    // 域名
    public static final String SP_KEY_DOMAIN = KEY_PRE + "Domain";
    // 域名类型
    public static final String SP_KEY_HOST_TYPE = KEY_PRE + "HostType";
    // 是否需要 mender
    public static final String SP_KEY_MENDER = KEY_PRE + "Mender";
    // 配置结果 Q1HelperEntity
    public static final String SP_KEY_CONFIG_RESULT = KEY_PRE + "ConfigResult";
    // 是否成功获取配置
    public static final String SP_KEY_CONFIG_SUCCESS = KEY_PRE + "ConfigSuccess";
    // 配置版本
    public static final String SP_KEY_CONFIG_VERSION = KEY_PRE + "ConfigVersion";
    //保存启动配置
    public static final String SP_KEY_INIT_CONFIG_ENTITY = KEY_PRE + "InitConfigEntity";
    /**
     * Limits the empty-entity report to once per repository instance; it is read and set only
     * inside the synchronized getInitConfigEntity.
     */
    public boolean configEntityEmptyReported = false;

    @Override
    public void doMigrate() {
        // Migration always overwrites these three keys with whatever the legacy store currently
        // returns.
        Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, Q1SpUtils.getDomain());
        Q1CacheUtils.setSPreferencesData(SP_KEY_HOST_TYPE, Q1SpUtils.getHostType());
        Q1CacheUtils.setSPreferencesData(SP_KEY_MENDER, Q1SpUtils.needMender());
        // setInitConfigEntity ignores null, so a missing legacy entity leaves any already stored
        // entity in place.
        setInitConfigEntity(CacheDataSource.getCacheConfigEntity());
    }

    @Override
    public void doPreRead() {
        // The returned entity is discarded; only the read and its logging or reporting side
        // effects matter here.
        getInitConfigEntity();
    }

    public String getDomain() {
        // A stored non-empty domain wins; otherwise the manifest host URL is used and, if
        // non-empty, persisted so later calls take this first branch.
        String domain = Q1CacheUtils.getSPreferencesData(SP_KEY_DOMAIN, String.class);
        if (!TextUtils.isEmpty(domain)) {
            Q1LogUtils.i(Q1LogTagType.CONFIG, "config save alldomain:" + domain);
            return domain;
        }
        String hostUrl = Q1MetaUtils.hostProUrl();
        if (!TextUtils.isEmpty(hostUrl)) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, hostUrl);
            Q1LogUtils.i(Q1LogTagType.CONFIG, "not find host,display manifest:" + hostUrl);
        }
        // An empty manifest URL is returned as is without being stored.
        return hostUrl;
    }

    public void setDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        // getDomain() here may itself persist the manifest URL first; an unchanged domain posts no
        // update and writes nothing.
        if (!domain.equals(getDomain())) {
            //通知域名变更
            LiveDataBus.get()
                       .with(BusForeverConstant.Config.updateDomain, String.class)
                       .postValue(domain);
            Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, domain);
        }
    }

    public int getHostType() {
        Integer hostType = Q1CacheUtils.getSPreferencesData(SP_KEY_HOST_TYPE, Integer.class);
        // Returns 0 when the host type was never set.
        return hostType != null ? hostType : 0;
    }

    public void setHostType(int hostType) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_HOST_TYPE, hostType);
    }

    public boolean isNeedMender() {
        Boolean mender = Q1CacheUtils.getSPreferencesData(SP_KEY_MENDER, Boolean.class);
        // An unset value counts as true, so mender is needed unless false was explicitly stored.
        return mender == null || mender;
    }

    public void setNeedMender(boolean need) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_MENDER, need);
    }

    public Q1HelperEntity getConfigResultEntity() {
        return Q1CacheUtils.getSPreferencesData(ConfigRepository.SP_KEY_CONFIG_RESULT, Q1HelperEntity.class);
    }

    public void setConfigResultEntity(Q1HelperEntity entity) {
        if (entity != null) {
            Q1CacheUtils.setSPreferencesData(ConfigRepository.SP_KEY_CONFIG_RESULT, entity);
        } else {
            // A null entity is only logged, and the previously stored result is kept.
            Q1LogUtils.w(Q1LogTagType.CONFIG, TAG + "存储的 Q1HelperEntity 失败， Q1HelperEntity对象为空");
        }
    }

    public boolean isGetConfigFinish() {
        // Memory-only, so this reads false again in every new process until setConfigFinish(true)
        // is called.
        Boolean finish = Q1CacheUtils.getMemoryData(ConfigRepository.M_KEY_GET_CONFIG_FINISH, Boolean.class);
        return finish == null ? false : finish;
    }

    public void setConfigFinish(boolean isFinish) {
        Q1CacheUtils.setMemoryData(ConfigRepository.M_KEY_GET_CONFIG_FINISH, isFinish);
    }


    public boolean getConfigSuc() {
        Boolean success = Q1CacheUtils.getSPreferencesData(ConfigRepository.SP_KEY_CONFIG_SUCCESS, Boolean.class);
        return success == null ? false : success;
    }

    public void setConfigSuc(boolean isFinish) {
        Q1CacheUtils.setSPreferencesData(ConfigRepository.SP_KEY_CONFIG_SUCCESS, isFinish);
    }

    public String getConfigVersion() {
        String string = Q1CacheUtils.getSPreferencesData(ConfigRepository.SP_KEY_CONFIG_VERSION, String.class);
        // Both a missing and an empty stored version come back as "".
        return TextUtils.isEmpty(string) ? "" : string;
    }

    public void setConfigVersion(String version) {
        Q1CacheUtils.setSPreferencesData(ConfigRepository.SP_KEY_CONFIG_VERSION, version);
    }
    /**
     * Never returns null: a new ConfigEntity is handed out when nothing is stored, and it is not
     * saved. Synchronization keeps the check-and-set of configEntityEmptyReported from running
     * twice at once.
     */
    public synchronized ConfigEntity getInitConfigEntity() {
        ConfigEntity entity = Q1CacheUtils.getSPreferencesData(ConfigRepository.SP_KEY_INIT_CONFIG_ENTITY, ConfigEntity.class);
        if (entity == null) {
            entity = new ConfigEntity();
            // A missing entity counts as an error only after the config fetch has finished. It is
            // then reported to the THINKING_SDK target a single time, and every other case only
            // logs a warning.
            if (isGetConfigFinish() && !configEntityEmptyReported) {
                configEntityEmptyReported = true;
                ReportApi.action(ReportConstants.CONFIG_FROM_NEW_CONFIG_ENTITY).target(ReportTarget.THINKING_SDK).track();
                Q1LogUtils.e(Q1LogTagType.CONFIG, TAG + "配置获取错误，new ConfigEntity()取值");
            } else {
                Q1LogUtils.w(Q1LogTagType.CONFIG, TAG + "配置configEntity为空，new ConfigEntity()取值");
            }
        }
        return entity;
    }

    public void setInitConfigEntity(ConfigEntity configEntity){
        if (configEntity != null){
            // Null is ignored, so an existing stored entity is never cleared through this setter.
            Q1CacheUtils.setSPreferencesData(ConfigRepository.SP_KEY_INIT_CONFIG_ENTITY, configEntity);
        }
    }
}
