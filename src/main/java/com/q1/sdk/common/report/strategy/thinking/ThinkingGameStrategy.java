/*
 * Configures the inherited thinking reporting for the THINKING_GAME target and supplies dynamic
 * properties from the current game role, ad info and device repositories. getDynamicProperties
 * builds a fresh JSONObject on each call, so it reflects the game data held at that moment.
 * isSetIdentify decides from metadata whether identify is enabled.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.Q1MetaUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @file description :游戏数数上报
 */
public class ThinkingGameStrategy extends ThinkingStrategy {


    public ThinkingGameStrategy() {
        super();
    }

    /**
     * Passes a listener whose onInitSuc does nothing, so finishing initialisation triggers no
     * extra work from this class.
     */
    public ThinkingGameStrategy(Context context, InitConfig initConfig) {
        super(context, initConfig, new ThinkingListener() {
            @Override
            public void onInitSuc() {

            }
        });
    }

    @Override
    public JSONObject getDynamicProperties() {
        return getGameDynamicProperties();

    }


    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_GAME;
    }

    //数数身份配置为1或2时启用identify
    @Override
    public boolean isSetIdentify() {
        // Only metadata values 1 and 2 enable identify; any other value, such as 0 or 3, returns
        // false.
        return Q1MetaUtils.getThinkingIdentify() == 1 ||
                Q1MetaUtils.getThinkingIdentify() == 2;
    }

    private JSONObject getGameDynamicProperties() {

        JSONObject data = new JSONObject();

        // A JSONException from any put skips the remaining puts, and the partly filled object is
        // still returned.
        try {

            String gameUserId = GameDataManager.getInstance().getGameUserId();
            // Empty or non-numeric ids are sent as 0, so game_user_id and role_id are always present.
            long gameUserIdLong = 0;
            if (!TextUtils.isEmpty(gameUserId)) {
                try {
                    gameUserIdLong = Long.parseLong(gameUserId);
                } catch (NumberFormatException e) {
                    Q1LogUtils.e(Q1LogTagType.REPORT, "game_user_id not numeric:" + e.toString());
                }
            }
            String roleId = GameDataManager.getInstance().getRoleId();
            long roleIdLong = 0;
            // For example, roleId "12345" gives role_id 12345, while "r12" logs an error and sends
            // 0.
            if (!TextUtils.isEmpty(roleId)) {
                try {
                    roleIdLong = Long.parseLong(roleId);
                } catch (NumberFormatException e) {
                    Q1LogUtils.e(Q1LogTagType.REPORT, "role_id not numeric:" + e.toString());
                }
            }
            data.put("game_user_id", gameUserIdLong);
            data.put("role_id", roleIdLong);

            // With org.json, putting a null value removes the key, so a null role name leaves
            // role_name out instead of sending null.
            data.put("role_name", GameDataManager.getInstance().getRoleName());
            data.put("role_level", GameDataManager.getInstance().getRoleLevel());
            data.put("server_id", GameDataManager.getInstance().getServerId());
            data.put("role_vip_level", GameDataManager.getInstance().getVipLevel());


            data.put("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
            data.put("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid());
            data.put("drmid", CacheFactory.obtainRepository(DeviceRepository.class).getDrmId());

            ZXIDEntity zxidEntity = CacheFactory.obtainRepository(DeviceRepository.class).getZXIDEntity();
            // Without a ZXID entity, all four zx_ keys are left out instead of being sent empty.
            if (zxidEntity != null) {
                data.put("zx_id", zxidEntity.getZxid());
                data.put("zx_aaid", zxidEntity.getAaid());
                data.put("zx_vaid", zxidEntity.getVaid());
                data.put("zx_expired_time", zxidEntity.getExpiredTime());
            }

        } catch (JSONException e) {
            Q1LogUtils.e(Q1LogTagType.REPORT, "getDynamicProperties err:" + e.toString());
        }

        return data;
    }


}
