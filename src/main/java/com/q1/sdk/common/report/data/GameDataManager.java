/*
 * Keeps the current player's server and role data in one process-wide instance, reached through
 * getInstance, so reporting code can read the latest values through its getters. saveGameInfo is
 * the routed entry: it copies all role fields for login, create and upgrade actions, only the
 * server id for selectServer, and nothing otherwise. The save overloads copy whole records from a
 * ReportBuilder, EventParams or GameData, saveServerInfo and the setters change single fields, and
 * clearRoleData resets everything including the role-login flag.
 */
package com.q1.sdk.common.report.data;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.EventParams;

import java.util.Arrays;

/**
 * 游戏数据
 * 当执行 登录、创角色、角色升级、选区服 时候保存
 */
public class GameDataManager {

    public static final String TAG = "GameDataManager.";
    public static ChangeQuickRedirect changeQuickRedirect;

    //游戏区服id
    public int serverId;
    //游戏区服名称
    public String serverName = "";
    //角色id
    public String roleId = "";
    //角色名称
    public String roleName = "";
    //vip等级
    public int vipLevel;
    //角色等级
    public int roleLevel;

    /**
     * Lowercase action names that trigger a full role save; needSaveRoleInfo compares against them
     * exactly, so callers must lowercase first, as saveGameInfo does.
     */
    public final String[] SAVE_FILTER_TYPE = {
            "login",
            "create",
            "upgrade"};


    /**
     * 游戏内用户唯一标识
     */
    public String gameUserId = "";

    /**
     * 角色创建时间
     */
    public long roleCreateTime;
    /**
     * 角色升级时间
     */
    public long roleLevelTime;

    /**
     * 游戏内角色是否登录
     */
    public boolean mIsRoleLogin;

    /**
     * The flag is written only by setRoleLogin and clearRoleData; none of the save methods change
     * it.
     */
    public boolean isRoleLogin() {
        return mIsRoleLogin;
    }

    public void setRoleLogin(boolean roleLogin) {
        mIsRoleLogin = roleLogin;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * The holder class creates the instance during its class initialization, which the JVM runs
     * once, so every call returns the same object unless a patch result is supplied.
     */
    public static GameDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 723, new Class[0], GameDataManager.class);
        return result.isSupported ? (GameDataManager) result.result : GameDataManager.GameDataManagerHolder.INSTANCE;
    }

    /**
     * Copies the builder's role and server fields wholesale, whatever they hold, even zero or
     * empty, overwriting the stored values; a null builder is logged and ignored.
     */
    public void save(ReportBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 725, new Class[]{ReportBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null) {
            Q1LogUtils.e(Q1LogTagType.COMMON, "GameDataManager.save() ReportBuilder is null");
            return;
        }

        this.roleId = builder.roleId;
        this.serverId = builder.serverId;
        this.serverName = builder.serverName;
        this.roleName = builder.roleName;
        this.roleLevel = builder.roleLevel;
        this.vipLevel = builder.vipLevel;
        this.gameUserId = builder.gameUserId;
        this.roleCreateTime = builder.roleCreateTime;
        this.roleLevelTime = builder.roleLevelTime;
    }

    /**
     * Null params or an empty action are logged and change nothing. The action is lowercased
     * before the check, so "Login" or "LOGIN" counts as "login" and triggers a full save;
     * selectServer is checked only when no save happened, and it updates serverId alone, leaving
     * serverName unchanged.
     */
    public void saveGameInfo(EventParams eventParams) {
        if (PatchProxy.proxy(new Object[]{eventParams}, this, changeQuickRedirect, false, 724, new Class[]{EventParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eventParams == null) {
            Q1LogUtils.e(Q1LogTagType.GAME_DATA, "GameDataManager.saveGameInfo() EventParams is null");
            return;
        }
        String action = eventParams.getAction();
        if (TextUtils.isEmpty(action)) {
            Q1LogUtils.e(Q1LogTagType.GAME_DATA, "GameDataManager.action is empty");
            return;
        }
        if (getInstance().needSaveRoleInfo(action.toLowerCase())) {
            getInstance().save(eventParams);
        } else if (eventParams.equalsAction("selectServer")) {
            this.serverId = eventParams.getServerId();
        }
    }

    /**
     * 保存角色数据
     */
    @Deprecated
    public void save(EventParams eventParams) {
        // Unlike GameData.event2GameData, every value is copied as given, so a zero level or an
        // empty name in the params overwrites the stored one.
        if (eventParams == null) {
            Q1LogUtils.e(Q1LogTagType.COMMON, "GameDataManager.save() EventParams is null");
            return;
        }

        this.roleId = eventParams.getRoleId();
        this.serverId = eventParams.getServerId();
        this.serverName = eventParams.getServerName();
        this.roleName = eventParams.getRoleName();
        this.roleLevel = eventParams.getRoleLevel();
        this.vipLevel = eventParams.getVipLevel();
        this.gameUserId = eventParams.getGameUserId();
        this.roleCreateTime = eventParams.getRoleCreateTime();
        this.roleLevelTime = eventParams.getRoleLevelTime();
    }

    /**
     * 保存角色数据
     */
    @Deprecated
    public void save(GameData gameData) {
        // Copies the nine role and server fields from the snapshot; the loginId and totalRevenue
        // of GameData are not kept because this class has no such fields.
        if (gameData == null) {
            Q1LogUtils.e(Q1LogTagType.COMMON, "GameDataManager.save() GameData is null");
            return;
        }

        this.roleId = gameData.getRoleId();
        this.serverId = gameData.getServerId();
        this.serverName = gameData.getServerName();
        this.roleName = gameData.getRoleName();
        this.roleLevel = gameData.getRoleLevel();
        this.vipLevel = gameData.getVipLevel();
        this.gameUserId = gameData.getGameUserId();
        this.roleCreateTime = gameData.getRoleCreateTime();
        this.roleLevelTime = gameData.getRoleLevelTime();
    }

    /**
     * 保存区服id、区服name
     */
    public void saveServerInfo(int serverId, String serverName) {
        // Sets both values as given, with no check for zero or empty.
        this.serverId = serverId;
        this.serverName = serverName;
    }

    /**
     * 清空角色数据
     */
    public void clearRoleData() {
        // Strings go back to "" and numbers to 0, matching the field initializers, and the login
        // flag is set to false.
        roleId = "";
        serverId = 0;
        serverName = "";
        roleName = "";
        roleLevel = 0;
        vipLevel = 0;
        gameUserId = "";
        mIsRoleLogin = false;
        roleCreateTime = 0;
        roleLevelTime = 0;
    }

    public static class GameDataManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final GameDataManager INSTANCE = new GameDataManager();
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    /**
     * 是否需要保存角色信息
     */
    public boolean needSaveRoleInfo(String action) {
        // Returns true only for an exact match with one of the three SAVE_FILTER_TYPE entries;
        // null or empty gives false, and "Login" gives false because no lowercasing happens here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 726, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(action)) {
            return false;
        } else {
            return Arrays.asList(this.SAVE_FILTER_TYPE).contains(action);
        }
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelTime() {
        return roleLevelTime;
    }

}
