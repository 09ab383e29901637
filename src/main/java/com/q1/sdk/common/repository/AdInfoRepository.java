/*
 * Resolves two ad channel ids, radid and rsid, through the same chain each time: the in-memory
 * field, then the value cached with Q1CacheUtils, then the value from Q1MetaUtils. The setters
 * reject empty input and write both memory and cache. They post on LiveDataBus only when the new
 * value differs from the one the getter resolves first.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

public class AdInfoRepository extends AbsRepository {

    public static final String TAG = "AdChannelRepository.";

    public static final String KEY_PRE = "AdChannelRepository_";
    // radid，广告渠道id
    public static final String SP_KEY_RADID = KEY_PRE + "RADID";
    // rsid，广告渠道号
    public static final String SP_KEY_RSID = KEY_PRE + "RSID";

    public String mRadid;
    public String mRsid;

    /**
     * radid为上传的线索渠道号
     * <p>
     * 优先级加载规则：
     * 1.内存中存在的值
     * 2.磁盘缓存中存在的值
     * 3.包渠道中存储的值
     *
     * @return 当前生效的广告渠道号
     */
    public String getRadid() {
        if (!TextUtils.isEmpty(mRadid)) {
            return mRadid;
        }

        mRadid = Q1CacheUtils.getSPreferencesData(SP_KEY_RADID, String.class);

        // An empty or missing cached value falls back to the metadata. If both are empty, the
        // field stays empty and the next call repeats both lookups.
        if (TextUtils.isEmpty(mRadid)) {
            mRadid = Q1MetaUtils.radid();
        }
        // Never null: when no source holds a value, the result is "".
        return TextUtils.isEmpty(mRadid) ? "" : mRadid;
    }

    /**
     * rsid为上传的线索渠道号
     * <p>
     * 优先级加载规则：
     * 1.内存中存在的值
     * 2.磁盘缓存中存在的值
     * 3.包渠道中存储的值
     *
     * @return 当前生效的包渠道号
     */
    public String getRsid() {
        if (!TextUtils.isEmpty(mRsid)) {
            return mRsid;
        }

        mRsid = Q1CacheUtils.getSPreferencesData(SP_KEY_RSID, String.class);

        if (TextUtils.isEmpty(mRsid)) {
            mRsid = Q1MetaUtils.rsid();
        }

        return TextUtils.isEmpty(mRsid) ? "" : mRsid;
    }

    public void setRadid(String radid) {
        if (TextUtils.isEmpty(radid)) {
            Q1LogUtils.w(Q1LogTagType.AD, "setRadid failed, radid is empty!!!");
            return;
        }

        // The comparison uses the resolved value, fallbacks included. With nothing cached and a
        // metadata radid of "7", setRadid("7") still caches "7" but posts nothing.
        boolean changed = !getRadid().equals(radid);
        mRadid = radid;
        Q1CacheUtils.setSPreferencesData(SP_KEY_RADID, mRadid);

        if (changed) {
            LiveDataBus.get().with(BusForeverConstant.Config.radid, String.class).postValue(radid);
        }
    }

    public void setRsid(String rsid) {
        if (TextUtils.isEmpty(rsid)) {
            Q1LogUtils.w(Q1LogTagType.AD, "setRsid failed, rsid is empty!!!");
            return;
        }

        boolean changed = !getRsid().equals(rsid);
        mRsid = rsid;
        Q1CacheUtils.setSPreferencesData(SP_KEY_RSID, mRsid);

        if (changed) {
            LiveDataBus.get().with(BusForeverConstant.Config.rsid, String.class).postValue(rsid);
        }
    }

    /**
     * Each id is checked on its own, so an empty radid is logged and skipped while a valid rsid is
     * still stored and may post.
     */
    public void setRadidAndRsid(String radid, String rsid) {
        setRadid(radid);
        setRsid(rsid);
    }
}
