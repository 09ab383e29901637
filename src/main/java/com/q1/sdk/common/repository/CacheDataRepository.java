/*
 * On start, runs a one-time move of older data into the cache behind Q1CacheUtils. If the
 * migration-done flag is not set, it calls doMigrate on four repositories obtained from
 * CacheFactory and then sets the flag, so later starts skip the migration.
 */
package com.q1.sdk.common.repository;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 缓存管理类
 * 为存储缓存结构的数据
 * 目前为Sp实现
 */
public class CacheDataRepository extends AbsRepository {

    public static final String TAG = "CacheDataRepository.";

    public static final String KEY_PRE = "CacheDataRepository_";
    /**
     * 老版本(Sp存储)SDK是否发生过数据迁移的操作
     */
    public static final String SP_KEY_MIGRATE_DONE = KEY_PRE + "MigrateOldDataSwitch";

    public CacheDataRepository() {
        // no-op
    }

    /**
     * 老版本数据迁移到新工具的具体操作
     */
    private void doMigrateOldData() {
        CacheFactory.obtainRepository(AdInfoRepository.class).doMigrate();
        CacheFactory.obtainRepository(AppRepository.class).doMigrate();
        CacheFactory.obtainRepository(DeviceRepository.class).doMigrate();
        CacheFactory.obtainRepository(ConfigRepository.class).doMigrate();
    }

    /**
     * 预获取常用的数据结构到内存中
     */
    private void doPreReadData() {
        CacheFactory.obtainRepository(ConfigRepository.class).doPreRead();
    }

    /**
     * 缓存类初始化的时候进行旧版数据迁移
     */
    @Override
    public void onStart() {
        Boolean hasMigrated = Q1CacheUtils.getSPreferencesData(SP_KEY_MIGRATE_DONE, Boolean.class);
        // A missing flag counts as not migrated, so a fresh install also takes the migration path.
        if (hasMigrated != null && hasMigrated) {
            Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "onStart() 已完成数据迁移，直接预读取数据 Nimbus");
        } else {
            Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "onStart() 执行旧版数据迁移  Nimbus");
            doMigrateOldData();
            // Set only after all four doMigrate calls return. If one throws, the flag stays unset
            // and the next onStart repeats all four, so each must tolerate running again.
            Q1CacheUtils.setSPreferencesData(SP_KEY_MIGRATE_DONE, true);
        }
    }
}
