/*
 * Stores the developer config entity through Q1CacheUtils under one fixed key and reads single
 * custom params back out of it. No copy is kept in this class, so each lookup loads the entity
 * anew from that cache.
 */
package com.q1.sdk.common.usecase;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Map;

public class DeveloperConfigRepository extends AbsRepository {
    public static final String TAG = "DeveloperConfigRepository.";
    public static final String KEY_PRE = "DeveloperConfigRepository_";
    public static final String SP_KEY_DEVELOPER_CONFIG_ENTITY = KEY_PRE + "InitConfigEntity";
    public DeveloperConfigRepository() {
    }

    public synchronized DeveloperConfigEntity getDeveloperConfigEntity() {
        DeveloperConfigEntity developerConfigEntity = null;
        developerConfigEntity = Q1CacheUtils.getSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY,
                DeveloperConfigEntity.class);

        return developerConfigEntity;
    }

    public void setDeveloperConfigEntity(DeveloperConfigEntity developerConfigEntity){
        // A null entity is ignored, so this method never clears a config that was stored earlier.
        if(developerConfigEntity != null){
            Q1CacheUtils.setSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY, developerConfigEntity);
        }
    }

    /**
     * Returns null when nothing is stored yet, when the stored entity has no custom map, or when
     * the key is absent; the DevelopConfigUseCase getters turn that null into false or an empty
     * string.
     */
    public Object getCustomParamsMapByKey(String key) {
        DeveloperConfigEntity developerConfigEntity = getDeveloperConfigEntity();
        if (developerConfigEntity == null) {
            Q1LogUtils.w(Q1LogTagType.DEVELOP_CONFIG, TAG + "获取失败，developerConfigEntity is null");
            return null;
        }
        Map<String, Object> customParamsMap = developerConfigEntity.getCustomParamsMap();
        if (customParamsMap == null) {
            Q1LogUtils.w(Q1LogTagType.DEVELOP_CONFIG, TAG + "获取失败，customParamsMap is null");
            return null;
        }
        return customParamsMap.get(key);
    }

}
