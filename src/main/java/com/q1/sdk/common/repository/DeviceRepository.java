/*
 * Supplies this SDK's device identifiers: OAID, a device UUID, Android ID, DRM id, a ZXID entity
 * and an emulator flag. Each is kept in a field and, where persisted, in preference entries stored
 * as Base64. getOaid answers from memory or cache and otherwise starts a single delayed background
 * fetch whose callback fills the field and the cache. getUuid prefers a valid stored UUID, then a
 * name-based UUID from the Android ID. Android IDs on a config exclusion list, or the UUIDs
 * derived from them, are rejected; that path uses a random UUID. Hitting an excluded stored UUID
 * sets isChangeUuid, so the next getUuid call reports the change and posts the new value on the
 * bus.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Base64Util;
import com.q1.sdk.common.utils.DeviceUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.ZXIDUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.zx.sdk.api.ZXID;
import com.zx.sdk.api.ZXIDListener;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceRepository extends AbsRepository {

    /**
     * Written by the background OAID callback and read by getOaid on other threads, hence
     * volatile.
     */
    public volatile String oaid;

    public String mUUid;

    public String mImei;

    public String mAndroidId;

    /**
     * Set once and never cleared here, so getOaid starts at most one background OAID fetch per
     * instance.
     */
    public volatile boolean hasRequest = false;

    public volatile ZXIDEntity mZXIDEntity;

    /**
     * Set by isExcludeUuid when a stored UUID is on the exclusion list. getUuid reads it to choose
     * a random UUID, and trackChangeUuid clears it on the next call.
     */
    public boolean isChangeUuid = false;//是否改变uuid

    /**
     * Holds either the fallback random UUID or the excluded UUID recorded by isExcludeUuid; values
     * containing "@" are treated as unusable.
     */
    public String mOldUuid;


    /**
     * Built lazily by getExcludeUUidMap; maps each excluded Android ID to the name-based UUID it
     * would produce.
     */
    public HashMap<String, String> mExcludeUuidMap;

    /**
     * Prefix for every preference key of this repository, keeping them apart from other keys in
     * the same store.
     */
    public static final String KEY_PRE = "DeviceRepository_";
    public static final String SP_KEY_OAID = KEY_PRE + "OAID";

    public static final String SP_KEY_DEVICE_ID = KEY_PRE + "DeviceId";

    public static final String SP_KEY_OLD_DEVICE_ID = KEY_PRE + "OldDeviceId";

    public static final String SP_KEY_IMEI = KEY_PRE + "IMEI";

    public static final String SP_KEY_IS_EMULATOR = KEY_PRE + "Emulator";

    @Override
    public void doPreRead() {
    }

    @Override
    public void doMigrate() {
        // Copies legacy values from Q1SpUtils into this repository's Base64-encoded keys; empty
        // legacy values are skipped, so they never overwrite an existing entry.
        String sp_oaid = Q1SpUtils.getOaid();
        if (!TextUtils.isEmpty(sp_oaid)) {
            savePreferencesDeviceData(SP_KEY_OAID, sp_oaid);
        }
        String sp_deviceId = Q1SpUtils.getDeviceId();
        if (!TextUtils.isEmpty(sp_deviceId)) {
            savePreferencesDeviceData(SP_KEY_DEVICE_ID, sp_deviceId);
        }
        String sp_oldDeviceId = Q1SpUtils.getOldDeviceId();
        if (!TextUtils.isEmpty(sp_oldDeviceId)) {
            savePreferencesDeviceData(SP_KEY_OLD_DEVICE_ID, sp_oldDeviceId);
        }
        String sp_imei = Q1SpUtils.getImei();
        if (!TextUtils.isEmpty(sp_imei)) {
            savePreferencesDeviceData(SP_KEY_IMEI, sp_imei);
        }
    }

    private void getOaidAsycInternal() {
        DeviceUtils.getOaidAsyc(new InnerCallback<String>() {
            @Override
            public void onSuccess(String oaid, String traceId) {
                // Empty or unchanged results end here, so a repeated callback causes no second
                // save or adCheck report.
                if (TextUtils.isEmpty(oaid)) {
                    return;
                }
                if (StringUtil.equals(DeviceRepository.this.oaid, oaid)) {
                    return;
                }
                Q1LogUtils.d(Q1LogTagType.OAID, "get oaid succeed: " + oaid);
                // Persisted first so that later getOaid calls, including from a new instance, find
                // it in the cache.
                savePreferencesDeviceData(SP_KEY_OAID, oaid);
                DeviceRepository.this.oaid = oaid;
                Q1LogUtils.d(Q1LogTagType.OAID, "get phone info for oaid:" + DeviceRepository.this.oaid);
                // Sent only when a new non-empty OAID arrives.
                ReportApi.action("adCheck").target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_START).track();
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    private void getOaidAsync() {
        Q1LogUtils.d(Q1LogTagType.OAID, "----------- getOaidAsync -----------");
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                // 延迟1秒后再获取OAID
                try {
                    // Waits one second on an IO pool thread before asking for the OAID; an
                    // interrupt only prints the trace and the fetch still runs.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getOaidAsycInternal();
            }
        });
    }

    public String getOaid() {
        // 如果用户没有同意隐私政策，OAID获取不到的
        PrivacyRepository privacyRepository = CacheFactory.obtainRepository(PrivacyRepository.class);
        // Checked before memory or cache, so no OAID is returned or requested until the privacy
        // policy is agreed.
        if (privacyRepository.shouldAgreePrivacyPolicy()) {
            Q1LogUtils.w(Q1LogTagType.COMMON, "Privacy not agreed,get phone info for getOaid is null");
            return "";
        }

        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }

        String cache_oaid = getPreferencesDeviceData(SP_KEY_OAID);
        // On a cache miss the caller gets "" immediately while the fetch runs in the background,
        // so it must call again later to see the value.
        if (TextUtils.isEmpty(cache_oaid)) {
            if (!hasRequest) {
                hasRequest = true;
                getOaidAsync();
            }
            return "";
        }
        return cache_oaid;
    }

    public String getUuid() {
        // Runs first so a change flagged during the previous call is reported before a new value
        // is computed.
        trackChangeUuid();
        //排除后的uuid
        if (isExcludeUuid(mUUid)) {
            savePreferencesDeviceData(SP_KEY_DEVICE_ID, mUUid);
            return mUUid;
        }

        String cache_uuid = getPreferencesDeviceData(SP_KEY_DEVICE_ID);
        // Memory is overwritten with the cached value even when that value is rejected below.
        mUUid = cache_uuid;
        //同步缓存uuid
        if (isExcludeUuid(cache_uuid)) {
            return mUUid;
        }

        // mUUid now equals the cache value that was just rejected, so this branch is taken.
        if (!isExcludeUuid(mUUid)) {
            String androidId = getAndroidId();
            //生成新的uuid
            if (isUseAndroidId(androidId)) {
                // A name-based UUID is deterministic, so the same Android ID always yields the
                // same UUID.
                mUUid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                Q1LogUtils.i(Q1LogTagType.COMMON, "正确生成了uuid");
                savePreferencesDeviceData(SP_KEY_DEVICE_ID, mUUid);
                return mUUid;
            } else {
                // A random UUID replaces the stored one only after isExcludeUuid flagged it.
                // Otherwise an empty or excluded Android ID falls through to getOldUuid.
                if (isChangeUuid) {
                    mUUid = UUID.randomUUID().toString();
                    Q1LogUtils.i(Q1LogTagType.COMMON, "命中后重新随机生成了uuid");
                    savePreferencesDeviceData(SP_KEY_DEVICE_ID, mUUid);
                    return mUUid;
                }
            }
        }

        return getOldUuid();
    }

    /**
     * return 未生成uuid以前的旧方式生成的uuid
     */
    public String getOldUuid() {
        Log.d("Q1SDK", "DeviceRepository getOldUuid call");
        // The lock makes concurrent callers share one random UUID instead of each saving its own.
        synchronized (this) {
            if (!TextUtils.isEmpty(mOldUuid) && !mOldUuid.contains("@")) {
                // This can also persist the excluded UUID that isExcludeUuid put in mOldUuid.
                savePreferencesDeviceData(SP_KEY_OLD_DEVICE_ID, mOldUuid);
                Q1LogUtils.d(Q1LogTagType.UUID, "memory getOldUUID  = " + mOldUuid);
                return mOldUuid;
            }

            mOldUuid = getPreferencesDeviceData(SP_KEY_OLD_DEVICE_ID);
            if (!TextUtils.isEmpty(mOldUuid) && !mOldUuid.contains("@")) {
                Q1LogUtils.d(Q1LogTagType.UUID, "cache getOldUUID  = " + mOldUuid);
                return mOldUuid;
            }
            // Reached when the cache is empty or holds an "@" value; a fresh random UUID is
            // created and saved.
            if (TextUtils.isEmpty(mOldUuid) || mOldUuid.contains("@")) {
                mOldUuid = UUID.randomUUID().toString();
                Q1LogUtils.d(Q1LogTagType.UUID, "randomUUID getOldUUID  = " + mOldUuid);
                savePreferencesDeviceData(SP_KEY_OLD_DEVICE_ID, mOldUuid);
            }

            Q1LogUtils.d(Q1LogTagType.UUID, "randomUUID return getOldUUID  = " + mOldUuid);
            return mOldUuid;
        }
    }

    public String getAndroidId() {
        Q1LogUtils.d(Q1LogTagType.COMMON, "get phone info for AndroidId nc:" + mAndroidId);
        // Cached only once non-empty; an empty lookup is retried on the next call.
        if (TextUtils.isEmpty(mAndroidId)) {
            mAndroidId = DeviceUtils.getAndroidId();
            Q1LogUtils.d(Q1LogTagType.COMMON, "get phone info for AndroidId for loc:" + mAndroidId);
        }

        return mAndroidId;
    }

    public String getImei() {
        return "";
    }

    /**
     * 需要排除的androidId及其对应的uuid
     */
    private synchronized HashMap<String, String> getExcludeUUidMap() {
        // Built once, so later changes to the init config are not seen. For example, config "a,b"
        // yields keys "a" and "b", each mapped to nameUUIDFromBytes of its bytes.
        if (mExcludeUuidMap == null) {
            mExcludeUuidMap = new HashMap<>();
            ConfigRepository cacheRepository = CacheFactory.obtainRepository(ConfigRepository.class);
            String ruleOutAndroidIds = cacheRepository.getInitConfigEntity().getRuleOutAndroidIds();
            String idStr = ruleOutAndroidIds;
            if (!TextUtils.isEmpty(idStr)) {
                String[] itmes = idStr.split(",");
                if (itmes != null && itmes.length > 0) {
                    for (String item : itmes) {
                        String uuid = UUID.nameUUIDFromBytes(item.getBytes()).toString();
                        mExcludeUuidMap.put(item, uuid);
                    }
                }
            }
        }
        return mExcludeUuidMap;
    }

    /**
     * 是否使用得到的androidid来生成uuid
     */
    private boolean isUseAndroidId(String androidId) {
        if (TextUtils.isEmpty(androidId)) {
            Q1LogUtils.i(Q1LogTagType.COMMON, "androidid为空");
            return false;
        }

        // An excluded Android ID is refused even though non-empty, so getUuid falls back to a
        // random or old UUID.
        if (getExcludeUUidMap().containsKey(androidId)) {//androidid命中了排除列表

            return false;
        } else {
            Q1LogUtils.i(Q1LogTagType.COMMON, "androidid不为空，也没有命中");
            return true;
        }
    }

    /**
     * uuid不为空且不需要排除时返回true
     */
    private boolean isExcludeUuid(String uuid) {
        //略过为空的uuid
        if (TextUtils.isEmpty(uuid) || uuid.contains("@")) {
            Q1LogUtils.i(Q1LogTagType.COMMON, "uuid为空");
            return false;
        }

        // Besides returning false, a hit records the UUID in mOldUuid and flags the change that
        // getUuid and trackChangeUuid act on.
        if (getExcludeUUidMap().containsValue(uuid)) {//uuid命中了要排除的

            mOldUuid = uuid;
            isChangeUuid = true;
            Q1LogUtils.i(Q1LogTagType.COMMON, "uuid命中了需要排除的");
            return false;
        } else {
            return true;
        }
    }

    public boolean isEmulator() {

        boolean result = false;
        Boolean sp = Q1CacheUtils.getSPreferencesData(SP_KEY_IS_EMULATOR, Boolean.class);
        // A missing entry counts as not an emulator.
        if (sp == null || sp == false) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    public void setEmulator(boolean isEmulator) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_IS_EMULATOR, isEmulator);
    }


    public ZXIDEntity getZXIDEntity() {
        return mZXIDEntity;
    }


    public void initZXID() {
        // allowPermissionDialog(false) stops the ZXID library from showing its own permission
        // dialog.
        ZXIDUtils.sharedInstance().init(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
        ZXIDUtils.sharedInstance().allowPermissionDialog(false);
        ZXIDUtils.sharedInstance().getZXID(new ZXIDListener() {
            @Override
            public void onSuccess(ZXID zxid) {
                if (zxid == null) {
                    Q1LogUtils.e(Q1LogTagType.DEVICE, "获取ZID失败，onSuccess ZXID is null");
                    return;
                }
                // The entity is published after its fields are set. If aids is null, it keeps zxid,
                // oaid and expiry but has no aaid or vaid.
                ZXIDEntity entity = new ZXIDEntity();
                entity.setZxid(zxid.getValue());
                entity.setOaid(zxid.getOpenid());
                entity.setExpiredTime(zxid.getExpiredTime());

                JSONObject aids = zxid.getAids();
                if (aids != null) {
                    entity.setAaid(aids.optString("appAid"));
                    entity.setVaid(aids.optString("venderAid"));
                }
                // getZXIDEntity returns null until this success path has run; failures only log.
                mZXIDEntity = entity;
            }

            @Override
            public void onFailed(int errorCode, String error) {
                Q1LogUtils.e(Q1LogTagType.DEVICE, "获取ZID失败：" + error);
            }
        });
    }

    private void trackChangeUuid() {
        if (isChangeUuid) {
            // Cleared before posting, so the nested getUuid call below does not report again or
            // recurse further.
            isChangeUuid = false;
            ReportApi.action("onChangeUuid").target(ReportTarget.BC_START).target(ReportTarget.THINKING_SDK).newCall().track();
            // uuid变更通知。
            LiveDataBus.get().with(BusForeverConstant.Device.uuid, String.class).postValue(getUuid());
        }
    }

    public String drmId;

    public String getDrmId() {
        // Cached after the first non-empty lookup.
        if (!TextUtils.isEmpty(drmId)) {
            return drmId;
        }

        drmId = com.q1.common.util.DeviceUtils.getDrmId();
        return drmId;
    }

    /**
     * Returns "" for an empty key or a missing entry; stored values are Base64-decoded before
     * return.
     */
    private String getPreferencesDeviceData(String key) {
        if (TextUtils.isEmpty(key)) {
            Q1LogUtils.i(Q1LogTagType.COMMON, "savePreferencesData failed, key is empty.");
            return "";
        }

        String cache_oaid = Q1CacheUtils.getSPreferencesData(key, String.class);
        if (TextUtils.isEmpty(cache_oaid)) {
            Q1LogUtils.i(Q1LogTagType.COMMON, "savePreferencesData failed, getSPreferencesData is empty.");
            return "";
        }
        return Base64Util.decode(cache_oaid);
    }

    private void savePreferencesDeviceData(String key, String value) {
        // Empty keys or values are never written, so a blank cannot erase a stored identifier.
        if (TextUtils.isEmpty(key)) {
            Q1LogUtils.i(Q1LogTagType.COMMON, "savePreferencesData failed, key is empty.");
            return;
        }

        if (TextUtils.isEmpty(value)) {
            Q1LogUtils.i(Q1LogTagType.COMMON, "savePreferencesData failed, value is empty.");
            return;
        }

        Q1CacheUtils.setSPreferencesData(key, Base64Util.encode(value));
    }
}
