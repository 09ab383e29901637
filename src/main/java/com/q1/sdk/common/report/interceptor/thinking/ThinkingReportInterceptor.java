/*
 * Registers for the THINKING platform and passes every request down the chain untouched. Its two
 * private helpers check a request's targets and build a map of shared game properties, but
 * intercept calls neither of them.
 */
package com.q1.sdk.common.report.interceptor.thinking;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ThinkingReportInterceptor implements ReportInterceptor {

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.THINKING;
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest reportRequest = chain.request();

        return chain.proceed(reportRequest);
    }

    /**
     * 上报目标中是否包含数数游戏上报
     */
    private boolean isBcReport(ReportRequest reportRequest) {
        // Returns true on the first target equal to THINKING_GAME. A request whose targets include
        // none of them gives false.
        for (ReportTarget target : reportRequest.getReportTargets()) {
            if (target == ReportTarget.THINKING_GAME) {
                return true;
            }
        }
        return false;
    }

    /**
     * 收集公共属性
     */
    private Map<String, Object> getPublicProperties() {
        Map<String, Object> map = new HashMap<>();
        // A single try block covers every read, so a failure stops filling the map but still
        // returns the entries already added.
        try {
            GameConfigRepository configRepository = CacheFactory.obtainRepository(GameConfigRepository.class);
            map.put("PID", configRepository.getPid());
            map.put("area_id", 100);
            map.put("role_level", GameDataManager.getInstance().getRoleLevel());
            map.put("role_vip_level", GameDataManager.getInstance().getVipLevel());
            map.put("server_id", GameDataManager.getInstance().getServerId());
            String gameUserId = GameDataManager.getInstance().getGameUserId();
            if (!TextUtils.isEmpty(gameUserId)) {
                // A non-numeric id makes parseLong throw NumberFormatException, which the catch
                // below logs. For example, gameUserId "12a" leaves out both game_user_id and
                // role_id, because the roleId lines never run. PID, area_id, role level, vip level
                // and server id were already put.
                map.put("game_user_id", Long.parseLong(gameUserId));
            }
            String roleId = GameDataManager.getInstance().getRoleId();
            if (!TextUtils.isEmpty(roleId)) {
                map.put("role_id", Long.parseLong(roleId));
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.THINKING, "getPublicProperties err:" + e.toString());
        }
        return map;
    }
}
