/*
 * Sends game analytics events to reporting targets and keeps user-profile properties up to date
 * for the THINKING_GAME target. The main entry is trackPresetEvent. It maps an event name to a
 * PresetEvent and checks it with checkParamValid, which also caches the builder in GameDataManager
 * for the select-server, role-login, create-role and level-up events. It then sends the generic
 * event to the targets chosen by getReportTarget and passes the event to a handler. Each handler
 * sends its own THINKING_GAME event and updates user properties. The level, VIP and name handlers
 * read the previous value from GameDataManager before writing the new one. gameThinkingId is
 * static state shared between loginInternal, which writes it, and handleThinkingProperties, which
 * returns it.
 */
package com.q1.sdk.common.report.export;

import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static members and keeps no per-instance state; all calls share gameThinkingId and
 * the GameDataManager and ReportManager singletons.
 */
public class GameReportApi {
    //缓存的玩家通用信息
    public static String gameThinkingId = "";//游戏内部的thinkingid

    //预设开始清单
    public static final List<Q1PlatformEnum.PresetEvent> PresetStartEvent =
            Arrays.asList(Q1PlatformEnum.PresetEvent.trackUpdateBegin, Q1PlatformEnum.PresetEvent.trackUpdateEnd, Q1PlatformEnum.PresetEvent.trackUpdateError);

    //预设thinking清单
    public static final List<Q1PlatformEnum.PresetEvent> PresetThinkingEvent =
            Arrays.asList(Q1PlatformEnum.PresetEvent.trackVipLevelUp, Q1PlatformEnum.PresetEvent.updateName, Q1PlatformEnum.PresetEvent.updateTotalRevenue);

    //需要缓存上报数据的事件
    public static final List<Q1PlatformEnum.PresetEvent> SAVE_FILTER_TYPE =
            Arrays.asList(Q1PlatformEnum.PresetEvent.trackSelectServer, Q1PlatformEnum.PresetEvent.trackRoleLogin,
                    Q1PlatformEnum.PresetEvent.trackCreateRole, Q1PlatformEnum.PresetEvent.trackLevelUp);


    /**
     * Returns false in one case only: the event is in SAVE_FILTER_TYPE and the builder is null.
     * Missing fields are reported to the exception listener but do not block the report. The
     * builder is saved to the cache even when fields are missing. Events outside SAVE_FILTER_TYPE
     * pass unchecked, even with a null builder.
     */
    public static boolean checkParamValid(Q1PlatformEnum.PresetEvent presetEvent, ReportBuilder reportBuilder) {
        if (SAVE_FILTER_TYPE.contains(presetEvent)) {
            if (reportBuilder == null) {
                Q1ExceptionManager.getInstance().getExceptionListener()
                        .onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + presetEvent + "需要包含区服、角色信息等信息");
                return false;
            }
            // trackSelectServer only needs serverId above zero. For example, serverId 0 is
            // reported while roleId and roleName are ignored. The other three events also need
            // serverName, roleId and roleName to be non-empty.
            if (Q1PlatformEnum.PresetEvent.trackSelectServer.equals(presetEvent)) {
                if (reportBuilder.serverId <= 0) {
                    Q1ExceptionManager.getInstance().getExceptionListener()
                            .onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + presetEvent + "需要包含服务器（没有服务器ID，默认填1）");
                }
            } else {
                if (reportBuilder.serverId <= 0 || TextUtils.isEmpty(reportBuilder.serverName) ||
                        TextUtils.isEmpty(reportBuilder.roleId) || TextUtils.isEmpty(reportBuilder.roleName)) {
                    Q1ExceptionManager.getInstance().getExceptionListener()
                            .onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + presetEvent + "需要包含区服、角色信息等信息");
                }
            }
            //上报需要存储的数据到缓存中
            GameDataManager.getInstance().save(reportBuilder);
        }

        return true;
    }

    //根据type字符串获取ProfileType
    public static Q1PlatformEnum.ProfileType getProfileType(String type) {
        // Matches the enum constant name exactly and is case-sensitive. An unknown or null type
        // falls through the loop and returns null, which handleThinkingProperties treats as an
        // unknown type.
        Q1PlatformEnum.ProfileType[] profileTypeArray = Q1PlatformEnum.ProfileType.values();
        for (Q1PlatformEnum.ProfileType profileType : profileTypeArray) {
            if (profileType.name().equals(type)) {
                return profileType;
            }
        }
        return null;
    }

    //获取预上报类型
    public static Q1PlatformEnum.PresetEvent getPresetEvent(String eventName) {
        // Matches on each constant's event field, not on its enum name, so callers pass the wire
        // event name. A null or unknown name returns null.
        Q1PlatformEnum.PresetEvent[] array = Q1PlatformEnum.PresetEvent.values();
        for (Q1PlatformEnum.PresetEvent event : array) {
            if (event.event.equals(eventName)) {
                return event;
            }
        }
        return null;
    }

    //获取上报目标平台
    public static ReportTarget[] getReportTarget(Q1PlatformEnum.PresetEvent presetEvent) {
        /**
         * 所有事件默认支持 thinking
         * 开始类事件反馈到BC_START平台
         * 其他反馈到BC_USER
         */
        if (PresetThinkingEvent.contains(presetEvent)) {
            // The null result tells trackPresetEvent to skip the generic track call. These three
            // events are reported only through their own handlers.
            return null;//包含到thinkingEvent, 无需上报到事件
        } else {
            if (PresetStartEvent.contains(presetEvent)) {
                // For example, trackUpdateBegin goes to THINKING_SDK and BC_START.
                return new ReportTarget[]{ReportTarget.THINKING_SDK, ReportTarget.BC_START};
            } else {
                // Every preset not listed above, such as trackRoleLogin, goes to THINKING_SDK and
                // BC_USER.
                return new ReportTarget[]{ReportTarget.THINKING_SDK, ReportTarget.BC_USER};
            }
        }
    }

    /**
     * 处理thinking属性的接口
     *
     * @param type        修改数据的类型
     * @param contentJson 信息的json数据
     */
    public static String handleThinkingProperties(String type, String contentJson) {
        Q1PlatformEnum.ProfileType profileType = getProfileType(type);
        if (profileType == null) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.ReportModule.Thinking, "未知上报属性type：" + type);
            // An unrecognised type returns an empty string after reporting, the same value the
            // setter branches return.
            return "";
        }
        // Only the three getter cases replace this value; the setter cases return an empty string.
        String res = "";
        switch (profileType) {
            case setProfileSet://用户属性设置
                ReportManager.getInstance().thinkingAttributesBuilder().setUserSetJson(contentJson).addThinking(ReportTarget.THINKING_GAME).userSet();
                break;
            case setProfileSetOnce: //用户属性只设置一次
                ReportManager.getInstance().thinkingAttributesBuilder().setUserSetOnceJson(contentJson).addThinking(ReportTarget.THINKING_GAME).userSetOnce();
                break;
            case setProfileIncrement://用户属性自增
                ReportManager.getInstance().thinkingAttributesBuilder().setUserAddJson(contentJson).addThinking(ReportTarget.THINKING_GAME).userAdd();
                break;
            case setSuperProperties:
                //设置thinking动态属性
                ReportManager.getInstance().thinkingAttributesBuilder().setSetSuperPropertiesJson(contentJson).addThinking(ReportTarget.THINKING_GAME).setSuperProperties();
                break;
            case setClearSuperProperties:
                //清理动态属性
                ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).clearSuperProperties();
                break;
            case getThinkingDistinctId:
                //获取thinking DistinctId
                res = ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).getThinkingDistinctId();
                break;
            case getThinkingAccountId:
                //获取游戏内部的thinking AccountId
                res = gameThinkingId;
                break;
            case getPresetProperties:
                //返回thinking的预置属性
                res = ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).getThinkingPresetProperties();
                break;
            // Catches ProfileType constants that no case above handles and reports them like an
            // unknown type.
            default:
                Q1ExceptionManager.getInstance().getExceptionListener()
                        .onSdkUnknownException(UnknownEnum.ReportModule.Thinking, "未知上报属性type：" + type);
                break;
        }
        return res;
    }


    /**
     * 登录thinking信息,登录时需要做的动作
     */
    public static void loginInternal(String loginId) {
        // When no login id is given, the id is built from the app id, the literal "_100_" and the
        // cached role id. For example, app id 1001 with role id 55 gives "1001_100_55". When
        // called from trackPresetEvent, checkParamValid has already saved the builder to the
        // cache.
        if (TextUtils.isEmpty(loginId)) {
            gameThinkingId = Q1MetaUtils.appId() + "_100_" + GameDataManager.getInstance().getRoleId();
        } else {
            gameThinkingId = loginId;
        }

        Q1LogUtils.d(Q1LogTagType.REPORT, "loginInternal:" + gameThinkingId);

        // The id is stored in gameThinkingId before login so that getThinkingAccountId returns the
        // same value that was sent.
        ReportManager.getInstance().thinkingAttributesBuilder().setLoginData(gameThinkingId).addThinking(ReportTarget.THINKING_GAME).login();
    }

    /**
     * 开始相关事件上报
     *
     * @param eventName 事件名称
     * @param parmas    参数
     * @param ext       扩展参数
     */
    public static void trackStartEvent(String eventName, HashMap<String, Object> parmas, HashMap<String, Object> ext) {
        // Fixed to THINKING_SDK and BC_START, the same pair getReportTarget returns for
        // PresetStartEvent members.
        ReportApi.action(eventName).params(parmas).ext(ext).target(ReportTarget.THINKING_SDK, ReportTarget.BC_START).track();
    }

    /**
     * 区分渠道，支持action上报
     *
     * @param eventName 事件名称
     * @param parmas    参数
     * @param ext       扩展参数
     */
    public static void trackUserEvent(String eventName, HashMap<String, Object> parmas, HashMap<String, Object> ext) {
        // Fixed to THINKING_SDK and BC_USER, the default pair getReportTarget returns.
        ReportApi.action(eventName).params(parmas).ext(ext).target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER).track();
    }

    /**
     * thinking上报
     *
     * @param eventName 事件名称
     * @param parmas    参数
     * @param ext       扩展参数
     */
    public static void trackThinkingEvent(String eventName, HashMap<String, Object> parmas, HashMap<String, Object> ext) {
        // Goes only to THINKING_GAME, the target the preset handlers use for their follow-up
        // events.
        ReportApi.action(eventName).params(parmas).ext(ext).target(ReportTarget.THINKING_GAME).track();
    }

    /**
     * 上报预置事件
     */
    public static void trackPresetEvent(String eventName, ReportBuilder reportBuilder) {
        Q1LogUtils.i("Q1SDK-GameReportApi", "trackPresetEvent:: " + eventName);
        // An empty name is reported but does not return here; the lookup below then decides
        // whether to continue.
        if (TextUtils.isEmpty(eventName)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "上报事件为空");
        }

        Q1PlatformEnum.PresetEvent preset = getPresetEvent(eventName);
        if (preset == null) {
            // Names that match no preset are rejected here and sent to the custom tracking
            // methods; nothing is tracked.
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, eventName + "上报自定义事件，请使用自定义上报方法（区分冰川和数数）");
            return;
        }
        //检查参数合法
        if (!checkParamValid(preset, reportBuilder))
            return;


        //获取上报渠道，并且进行上报
        ReportTarget[] targets = getReportTarget(preset);
        // The extra maps are passed as ext only. With a null builder the event still goes out with
        // a null ext.
        HashMap extraMaps = reportBuilder == null ? null : reportBuilder.extraMaps;
        // Null targets mean the event belongs to PresetThinkingEvent, which skips the generic
        // report but still reaches its handler below.
        if (targets != null) {
            ReportApi.action(eventName)
                    .ext(extraMaps)
                    .target(targets)
                    .track();
        }

        //分支进行后续的上报
        switch (preset) {
            // The handlers run after the generic report, so one preset such as trackLevelUp yields
            // two events: the generic one and the THINKING_GAME levelup event.
            case trackRoleLogout:
                trackRoleLogout();
                break;
            case trackCreateRole:
                trackCreateRole(reportBuilder);
                break;
            case trackRoleLogin:
                trackRoleLogin(reportBuilder);
                break;
            case trackLevelUp:
                trackLevelUp(reportBuilder);
                break;
            case trackVipLevelUp:
                trackVipLevelUp(reportBuilder);
                break;
            case updateName:
                updateName(reportBuilder);
                break;
            case updateTotalRevenue:
                // Unlike the other cases, this one checks for null itself; a null builder only
                // logs and returns. Otherwise totalRevenue is added to total_pay as an increment,
                // not set.
                if (reportBuilder == null) {
                    Q1LogUtils.e(Q1LogTagType.REPORT, "updateTotalRevenue reportBuilder为空");
                    return;
                }
                //更新用户累计充值属性
                ReportManager.getInstance().thinkingAttributesBuilder().setUserAdd("total_pay", reportBuilder.totalRevenue).addThinking(ReportTarget.THINKING_GAME).userAdd();
                break;
            default:
                break;
        }
    }

    /**
     * Takes no builder, so a logout works without role data. The logout event is tracked before
     * the reporter logout runs.
     */
    public static void trackRoleLogout() {
        ReportApi.action(ReportConstants.Q1_LOGOUT)
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).logout();
    }

    /**
     * Runs loginInternal before the event and properties, so gameThinkingId is set first. The pid,
     * roleId and gameUserId values become 0 when empty and are otherwise parsed as numbers, so a
     * non-numeric value throws NumberFormatException. Fields named first_ are sent with
     * userSetOnce, while total_pay is sent as an increment in the same chain.
     */
    public static void trackCreateRole(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(Q1LogTagType.REPORT, "trackCreateRole reportBuilder为空");
            return;
        }

        //登陆thinking
        loginInternal(reportBuilder.loginId);

        // create_time and first_create_time are taken from two separate currentTime calls.
        ReportApi.action("create_role")
                .params("create_time", TimeUtils.currentTime())
                .target(ReportTarget.THINKING_GAME)
                .track();

        //上报角色首次属性信息
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_pay", reportBuilder.totalRevenue)
                .setUserSetOnce("first_pid", TextUtils.isEmpty(CacheFactory.obtainRepository(GameConfigRepository.class).getPid()) ? 0 : Integer.parseInt(CacheFactory.obtainRepository(GameConfigRepository.class).getPid()))
                .setUserSetOnce("first_server_id", reportBuilder.serverId)
                .setUserSetOnce("first_server_name", reportBuilder.serverName)
                .setUserSetOnce("first_role_id", TextUtils.isEmpty(reportBuilder.roleId) ? 0L : Long.parseLong(reportBuilder.roleId))
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .setUserSetOnce("first_area_id", 100)
                .setUserSetOnce("first_user_id", TextUtils.isEmpty(reportBuilder.gameUserId) ? 0L : Long.parseLong(reportBuilder.gameUserId))
                .setUserSetOnce("first_user", UserData.getInstance().getUserIdOrEmpty())
                .setUserSetOnce("first_game_id", Q1Utils.getAppId())
                .setUserSetOnce("first_radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .setUserSetOnce("first_rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .addThinking(ReportTarget.THINKING_GAME).userSetOnce().userAdd();
    }

    /**
     * Like trackCreateRole, it calls loginInternal first, then sends a THINKING_GAME login event.
     * The latest_ properties are overwritten with userSet each time, unlike the set-once first_
     * fields.
     */
    public static void trackRoleLogin(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(Q1LogTagType.REPORT, "trackRoleLogin reportBuilder为空");
            return;
        }

        //登陆thinking
        loginInternal(reportBuilder.loginId);

        // This login event goes only to THINKING_GAME. The generic event from trackPresetEvent has
        // already gone to THINKING_SDK and BC_USER.
        ReportApi.action("login").target(ReportTarget.THINKING_GAME).track();

        //上报角色登陆属性信息
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", reportBuilder.roleName)
                .setUserSet("latest_level", reportBuilder.roleLevel)
                .setUserSet("latest_vip_level", reportBuilder.vipLevel)
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid())
                .setUserSet("latest_server_id", reportBuilder.serverId)
                .addThinking(ReportTarget.THINKING_GAME).userSet();
    }

    /**
     * A null builder only logs. Otherwise it sends the old and new levels, sets latest_level and
     * writes the new level to the cache.
     */
    public static void trackLevelUp(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(Q1LogTagType.REPORT, "trackLevelUp reportBuilder为空");
            return;
        }

        // Reads the cached level before the setRoleLevel call at the end. Through
        // trackPresetEvent, checkParamValid has already saved this builder, so oldLevel is
        // whatever that save left in the cache.
        int oldLevel = GameDataManager.getInstance().getRoleLevel();

        // For example, cached level 9 and builder roleLevel 10 send old_level 9 and current_level
        // 10.
        ReportApi.action("levelup")
                .params("old_level", oldLevel)
                .params("current_level", reportBuilder.roleLevel)
                .target(ReportTarget.THINKING_GAME)
                .track();

        //更新用户属性
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("latest_level", reportBuilder.roleLevel).addThinking(ReportTarget.THINKING_GAME).userSet();

        //更新该角色的cache信息
        GameDataManager.getInstance().setRoleLevel(reportBuilder.roleLevel);
    }

    /**
     * A null builder only logs. Otherwise it sends the old and new VIP levels and updates
     * latest_vip_level, then the cache.
     */
    public static void trackVipLevelUp(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(Q1LogTagType.REPORT, "trackVipLevelUp reportBuilder为空");
            return;
        }
        // trackVipLevelUp is not in SAVE_FILTER_TYPE, so the cached VIP level still holds the last
        // stored value when read here.
        int oldVipLevel = GameDataManager.getInstance().getVipLevel();

        // For example, cached VIP level 2 and builder vipLevel 3 send old_vip_level 2 and
        // current_vip_level 3.
        ReportApi.action("vip_levelup")
                .params("old_vip_level", oldVipLevel)
                .params("current_vip_level", reportBuilder.vipLevel)
                .target(ReportTarget.THINKING_GAME).track();

        //更新用户vip属性
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("latest_vip_level", reportBuilder.vipLevel).addThinking(ReportTarget.THINKING_GAME).userSet();

        //更新该角色的cache信息
        GameDataManager.getInstance().setVipLevel(reportBuilder.vipLevel);
    }

    /**
     * A null builder only logs. Otherwise it sends the old and new names, sets latest_role_name,
     * then caches the new name.
     */
    public static void updateName(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(Q1LogTagType.REPORT, "updateName reportBuilder为空");
            return;
        }
        // The old name is read before setRoleName overwrites it, so the event carries both values;
        // updateName is not in SAVE_FILTER_TYPE.
        String oldName = GameDataManager.getInstance().getRoleName();

        // For example, a cached name "A" renamed to "B" sends old_role_name "A" and new_role_name
        // "B".
        ReportApi.action("update_name")
                .params("old_role_name", oldName)
                .params("new_role_name", reportBuilder.roleName)
                .target(ReportTarget.THINKING_GAME).track();

        //更新用户角色属性
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("latest_role_name", reportBuilder.roleName).addThinking(ReportTarget.THINKING_GAME).userSet();

        //更新cache信息
        GameDataManager.getInstance().setRoleName(reportBuilder.roleName);
    }
}
