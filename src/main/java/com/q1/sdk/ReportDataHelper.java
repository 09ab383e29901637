/*
 * Static entry points that turn game-side role events into tracked events and user-attribute
 * writes, all sent to the THINKING_GAME report target: role creation, login, logout, renames,
 * level and VIP changes, revenue, custom events and profile properties. The convenience overloads
 * build a GameData, save it in the GameDataManager singleton, and then funnel into
 * createRole(GameData) or roleLogin(GameData). Both of those first call loginInternal, which
 * computes the account id and keeps it in the static thinkingId field, the value
 * getThinkingAccountId later returns. Rename, level and VIP updates read the old value from
 * GameDataManager before reporting and store the new value afterwards. Every attribute write
 * follows one builder order: set values, choose the target with addThinking, then fire userSet,
 * userSetOnce or userAdd.
 */
package com.q1.sdk;

import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataHelper {
    public static final String TAG = ReportDataHelper.class.getSimpleName();

    /**
     * 创建角色
     *
     * @param serverId    服务器编号
     * @param serverName  服务器名称
     * @param roleId      角色id 必须是整数，不要传一些乱七八糟的字符串
     * @param roleName    角色名称
     * @param roleLevel   角色等级
     * @param vipLevel    角色vip等级
     * @param totalRevenue 总收入
     * @param gameUserId  游戏用户id 必须是整数，不要传一些乱七八糟的字符串
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String extra) {
        // Passes an empty loginId, which loginInternal treats as absent, so the account id is
        // derived from the app id and the stored role id.
        createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId, extra, "");
    }

    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String extra, String loginId) {
        // roleId and gameUserId are stored as strings, and createRole(GameData) parses them back
        // with Long.parseLong, so any int value, including a negative one, round-trips.
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .serverName(serverName)
                .roleId(String.valueOf(roleId))
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId(String.valueOf(gameUserId))
                .loginId(loginId)
                .build();
        // The save must come before createRole because, when loginId is empty, loginInternal reads
        // the role id from GameDataManager rather than from gameData; skipping it would build the
        // id from the previously stored role.
        GameDataManager.getInstance().save(gameData);
        createRole(gameData);
    }

    /**
     * 创建角色
     * @param serverId    服务器编号
     * @param serverName  服务器名称
     * @param roleId      角色id 必须是整数，不要传一些乱七八糟的字符串
     * @param roleName    角色名称
     * @param roleLevel   角色等级
     * @param vipLevel    角色vip等级
     * @param totalRevenue 总收入
     * @param gameUserId  游戏用户id 必须是整数，不要传一些乱七八糟的字符串
     */
    public static void createRole(int serverId, String serverName, long roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String extra) {
        // This long overload lets role ids beyond int range through: for example, 3000000000
        // becomes "3000000000" and later parses back with Long.parseLong without loss.
        createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId, extra, "");
    }

    /**
     * 创建角色
     * @param serverId    服务器编号
     * @param serverName  服务器名称
     * @param roleId      角色id 必须是整数，不要传一些乱七八糟的字符串
     * @param roleName    角色名称
     * @param roleLevel   角色等级
     * @param vipLevel    角色vip等级
     * @param totalRevenue 总收入
     * @param gameUserId  游戏用户id 必须是整数，不要传一些乱七八糟的字符串
     */
    public static void createRole(int serverId, String serverName, long roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String extra, String loginId) {
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .serverName(serverName)
                .roleId(String.valueOf(roleId))
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId(String.valueOf(gameUserId))
                .loginId(loginId)
                .build();
        // Saved before createRole for the same reason as in the int overload: loginInternal may
        // read the role id back from GameDataManager.
        GameDataManager.getInstance().save(gameData);
        createRole(gameData);
    }

    /**
     * Does not save gameData itself, so a caller passing GameData directly with an empty loginId
     * gets an account id built from whatever role id GameDataManager already holds.
     */
    public static void createRole(GameData gameData) {
        loginInternal(gameData);
        // The create_role event is tracked only after loginInternal has set thinkingId and run the
        // builder's login.
        ReportApi.action("create_role")
                .params("create_time", TimeUtils.currentTime())
                .target(ReportTarget.THINKING_GAME)
                .track();
        // first_pid is the configured pid parsed as an int, or 0 when it is empty; a non-numeric
        // pid throws NumberFormatException. first_role_id is parsed without an empty check, so an
        // empty role id throws here, while first_user_id falls back to 0L. first_area_id is the
        // same fixed 100 that loginInternal puts in its derived id. total_pay and the first-*
        // values are collected on one builder, and userSetOnce fires before userAdd.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_pay", gameData.getTotalRevenue())
                .setUserSetOnce("first_pid",
                        !TextUtils.isEmpty(CacheFactory.obtainRepository(GameConfigRepository.class).getPid()) ?
                                Integer.parseInt(CacheFactory.obtainRepository(GameConfigRepository.class).getPid()) : 0)
                .setUserSetOnce("first_server_id", gameData.getServerId())
                .setUserSetOnce("first_server_name", gameData.getServerName())
                .setUserSetOnce("first_role_id", Long.parseLong(gameData.getRoleId()))
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .setUserSetOnce("first_area_id", 100)
                .setUserSetOnce("first_user_id", TextUtils.isEmpty(gameData.getGameUserId()) ? 0L :  Long.parseLong(gameData.getGameUserId()))
                .setUserSetOnce("first_user", UserData.getInstance().getUserIdOrEmpty())
                .setUserSetOnce("first_game_id", Q1Utils.getAppId())
                .setUserSetOnce("first_radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .setUserSetOnce("first_rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce()
                .userAdd();
    }

    public static void createRole(EventParams eventParams) {
        // GameData is built from the event parameters and saved before createRole, the same as in
        // the typed overloads.
        GameData gameData = GameData.event2GameData(eventParams);
        GameDataManager.getInstance().save(gameData);
        createRole(gameData);
    }

    /**
     * The last account id chosen by loginInternal. It is empty until a create or login has run,
     * and logout in this class does not reset it.
     */
    public static String thinkingId = "";

    /**
     * init
     *
     * @param appId       appId
     * @param environment environment
     */
    @Deprecated
    public static void init(String appId, String environment) {
        // appId and environment are ignored, and the empty list goes to init(List), which always
        // throws, so this method always ends in a RuntimeException.
        List<InitConfig> list = new ArrayList<>();
        init(list);
    }

    /**
     * 此方法无效
     *
     * @param list
     */
    @Deprecated
    public static void init(List<InitConfig> list) {
        // Always throws. The message directs callers to configure reporting through
        // AndroidManifest instead.
        throw new RuntimeException("请不要在使用这个接口进行初始化，请使用 AndroidManifest 配置进行处理");
    }

    /**
     * logout
     */
    public static void logout() {
        // The logout event is tracked before the builder's logout call, and thinkingId is left
        // unchanged.
        ReportApi.action(ReportConstants.Q1_LOGOUT)
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .logout();
    }

    /**
     * track
     *
     * @param trackName trackName
     * @param jsonStr   jsonStr
     */
    public static void track(String trackName, String jsonStr) {
        // Only top-level keys are copied, so nested objects and arrays stay as JSONObject or
        // JSONArray values in the map. If the string is malformed, the JSONObject constructor
        // throws before any key is copied, and the event is still tracked with empty params.
        HashMap<String, Object> json = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // get cannot fail for keys taken from keys(), and a JSON null is copied as
                // JSONObject.NULL rather than Java null.
                json.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportApi.action(trackName)
                .params(json)
                .target(ReportTarget.THINKING_GAME)
                .track();
    }

    /**
     * login
     *
     * @param gameUserId   游戏的用户ID，必须是数字类型
     * @param roleId       角色ID，必须是数字类型
     * @param roleName     角色名称
     * @param roleLevel    角色level
     * @param vipLevel     角色vip-level
     * @param serverId     所在的服务器编码
     */
    public static void login(int gameUserId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        // Delegates with an empty loginId, so the account id is derived in loginInternal.
        login(gameUserId, roleId, roleName, roleLevel, vipLevel, serverId, "");
    }

    public static void login(int gameUserId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId, String loginId) {
        // Unlike createRole, the builder leaves serverName and totalRevenue unset here.
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .roleId(String.valueOf(roleId))
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .gameUserId(String.valueOf(gameUserId))
                .loginId(loginId)
                .build();
        // Must precede roleLogin, because loginInternal may take the role id from GameDataManager
        // instead of gameData.
        GameDataManager.getInstance().save(gameData);
        roleLogin(gameData);
    }

    /**
     * @param gameUserId 游戏的用户ID，必须是数字类型
     * @param roleId     角色ID，必须是数字类型
     * @param roleName   角色名称
     * @param roleLevel  角色level
     * @param vipLevel   角色vip-level
     * @param serverId   所在的服务器编码
     */
    public static void login(int gameUserId, long roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        // Delegates with an empty loginId, so the account id is derived in loginInternal.
        login(gameUserId, roleId, roleName, roleLevel, vipLevel, serverId, "");
    }

    /**
     * @param gameUserId 游戏的用户ID，必须是数字类型
     * @param roleId     角色ID，必须是数字类型
     * @param roleName   角色名称
     * @param roleLevel  角色level
     * @param vipLevel   角色vip-level
     * @param serverId   所在的服务器编码
     */
    public static void login(int gameUserId, long roleId, String roleName, int roleLevel, int vipLevel, int serverId, String loginId) {

        // The same build as the int overload; the long roleId only widens the accepted range,
        // because it is stored as a decimal string.
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .roleId(String.valueOf(roleId))
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .gameUserId(String.valueOf(gameUserId))
                .loginId(loginId)
                .build();
        // Saved before roleLogin so that a derived account id uses this role's id.
        GameDataManager.getInstance().save(gameData);
        roleLogin(gameData);
    }

    public static void login(EventParams eventParams) {
        // Converts the event parameters, saves the result, then runs the normal role login.
        GameData gameData = GameData.event2GameData(eventParams);
        GameDataManager.getInstance().save(gameData);
        roleLogin(gameData);
    }

    /**
     * Picks the account id and registers it as the login. A non-empty loginId wins; otherwise the
     * id is app id, the fixed 100 and the stored role id joined by underscores, for example app id
     * 1001 with role id 55 gives "1001_100_55". The role id comes from GameDataManager, not from
     * data, so callers must save first.
     */
    public static void loginInternal(GameData data) {
        if (TextUtils.isEmpty(data.getLoginId())) {
            thinkingId = Q1MetaUtils.appId() + "_" + 100 + "_" + GameDataManager.getInstance().getRoleId();
        } else {
            thinkingId = data.getLoginId();
        }
        Q1LogUtils.d(Q1LogTagType.REPORT, "loginInternal:" + thinkingId);
        // The builder's login runs on every role create and login, so a later call switches to the
        // newer id.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setLoginData(thinkingId)
                .addThinking(ReportTarget.THINKING_GAME)
                .login();
    }

    /**
     * updateName
     *
     * @param roleName roleName
     */
    public static void updateName(String roleName) {
        // The old name is read before the overwrite below; reversing these steps would report the
        // new name as both old and new.
        ReportApi.action("update_name")
                .params("old_role_name", GameDataManager.getInstance().getRoleName())
                .params("new_role_name", roleName)
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", roleName)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        // Stored last, so the next rename reports this name as old_role_name.
        GameDataManager.getInstance().setRoleName(roleName);
    }


    /**
     * 更新角色付费累计金额
     *
     * @param totalRevenue 当前角色收入累计
     */
    public static void updateTotalRevenue(long totalRevenue) {
        // Sent with userSet, because the value is already cumulative; GameDataManager's
        // stored revenue is not touched.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("total_pay", totalRevenue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * levelUp
     *
     * @param newLevel newLevel
     */
    public static void levelUp(int newLevel) {
        // Read before the update, for example stored 9 and newLevel 10 track old_level 9 and
        // current_level 10, set latest_level to 10, and then store 10.
        int oldLevel = GameDataManager.getInstance().getRoleLevel();
        ReportApi.action("levelup")
                .params("old_level", oldLevel)
                .params("current_level", newLevel)
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_level", newLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        GameDataManager.getInstance().setRoleLevel(newLevel);
    }

    /**
     * vipLevelUp
     *
     * @param newVipLevel newVipLevel
     */
    public static void vipLevelUp(int newVipLevel) {
        // Same order as levelUp: the old VIP level is read, both values are tracked,
        // latest_vip_level is set, and then the new level is stored.
        int oldVipLevel = GameDataManager.getInstance().getVipLevel();
        ReportApi.action("vip_levelup")
                .params("old_vip_level", oldVipLevel)
                .params("current_vip_level", newVipLevel)
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_vip_level", newVipLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        GameDataManager.getInstance().setVipLevel(newVipLevel);
    }

    /**
     * Registers the account id, tracks a plain login event, then overwrites the latest-* profile
     * snapshot with this role's name, levels and server, the current time, and the device uuid
     * from DeviceUseCase.
     */
    public static void roleLogin(GameData gameData) {
        loginInternal(gameData);
        ReportApi.action("login")
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", gameData.getRoleName())
                .setUserSet("latest_level", gameData.getRoleLevel())
                .setUserSet("latest_vip_level", gameData.getVipLevel())
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .setUserSet("latest_server_id", gameData.getServerId())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * registerSuperProperties
     *
     * @param jsonString jsonString
     */
    public static void registerSuperProperties(String jsonString) {
        // The JSON string is handed to the builder unparsed; this class does no validation.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setSetSuperPropertiesJson(jsonString)
                .addThinking(ReportTarget.THINKING_GAME)
                .setSuperProperties();
    }

    /**
     * clearSuperProperties
     */
    public static void clearSuperProperties() {
        // No properties are passed; the builder's clearSuperProperties is called for THINKING_GAME
        // alone.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .clearSuperProperties();
    }

    /**
     * profileSet for String
     *
     * @param propertyKey   propertyKey
     * @param propertyValue propertyValue
     */
    public static void profileSet(String propertyKey, String propertyValue) {
        // The typed profileSet overloads differ only in value type, and each sends a single
        // overwrite with userSet.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(propertyKey, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * profileSet for Long
     *
     * @param propertyKey   propertyKey
     * @param propertyValue propertyValue
     */
    public static void profileSet(String propertyKey, long propertyValue) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(propertyKey, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * profileSet for double
     *
     * @param propertyKey   propertyKey
     * @param propertyValue propertyValue
     */
    public static void profileSet(String propertyKey, double propertyValue) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(propertyKey, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * profileSet for Boolean
     *
     * @param propertyKey   propertyKey
     * @param propertyValue propertyValue
     */
    public static void profileSet(String propertyKey, boolean propertyValue) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(propertyKey, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * profileSet
     *
     * @param jsonString jsonString
     */
    public static void profileSet(String jsonString) {
        // The whole JSON string goes to setUserSetJson, so several properties can be overwritten
        // in one userSet call.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetJson(jsonString)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileAppend(String propertyKey, String propertyValue) {
    }

    /**
     * profileIncrement
     *
     * @param propertyKey   propertyKey
     * @param propertyValue propertyValue
     */
    public static void profileIncrement(String propertyKey, long propertyValue) {

        // Uses userAdd, so the value is sent as an increment to the named property rather than as
        // a replacement.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd(propertyKey, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
    }

    /**
     * profileSetOnce for String
     *
     * @param propertyKey   propertyKey
     * @param propertyValue propertyValue
     */
    public static void profileSetOnce(String propertyKey, String propertyValue) {
        // The profileSetOnce overloads mirror profileSet but fire userSetOnce.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(propertyKey, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    /**
     * profileSetOnce for Long
     *
     * @param propertyKey   propertyKey
     * @param propertyValue propertyValue
     */
    public static void profileSetOnce(String propertyKey, long propertyValue) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(propertyKey, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    /**
     * profileSetOnce for double
     *
     * @param propertyKey   propertyKey
     * @param propertyValue propertyValue
     */
    public static void profileSetOnce(String propertyKey, double propertyValue) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(propertyKey, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    /**
     * profileSetOnce for Boolean
     *
     * @param propertyKey   propertyKey
     * @param propertyValue propertyValue
     */
    public static void profileSetOnce(String propertyKey, boolean propertyValue) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(propertyKey, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    /**
     * profileSetOnce
     *
     * @param jsonString jsonString
     */
    public static void profileSetOnce(String jsonString) {
        // The JSON form of profileSetOnce, passed unparsed to setUserSetOnceJson.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnceJson(jsonString)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }


    public static String getPresetProperties() {
        // The builder returns the preset properties for THINKING_GAME as a string.
        return ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingPresetProperties();
    }

    public static String getThinkingDistinctId() {
        // Queries the builder, unlike getThinkingAccountId, which only reads the static field.
        return ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingDistinctId();
    }

    public static String getThinkingAccountId() {
        // Returns the cached static id without asking the builder, so it is empty before the first
        // create or login in this process.
        return thinkingId;
    }
}
