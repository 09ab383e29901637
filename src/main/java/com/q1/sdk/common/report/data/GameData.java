/*
 * Holds a snapshot of a player's role data for reporting: server, role, levels, revenue, ids and
 * times. GameDataBuilder gathers values through chained setters, and build copies every one of
 * them into a new GameData. event2GameData turns EventParams into a GameData by going through the
 * builder and passing on only values that carry data, meaning positive numbers and non-empty
 * strings.
 */
package com.q1.sdk.common.report.data;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.entity.EventParams;

/**
 * 游戏数据
 */
public class GameData {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 区服id
     */
    public int serverId;
    /**
     * 区服名称
     */
    public String serverName = "";
    /**
     * 角色id
     */
    public String roleId = "";
    /**
     * 角色名称
     */
    public String roleName = "";
    /**
     * vip等级
     */
    public int vipLevel;
    /**
     * 角色等级
     */
    public int roleLevel;

    /**
     * 登录id
     */
    public String loginId = "";

    /**
     * 游戏内用户唯一标识
     */
    public String gameUserId = "";

    /**
     * 累计充值金额（当前）
     */
    public int totalRevenue;

    /**
     * 角色创建时间
     */
    public long roleCreateTime;

    /**
     * 角色升级时间
     */
    public long roleLevelTime;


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

    public String getLoginId() {
        return loginId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelTime() {
        return roleLevelTime;
    }

    /**
     * Builder fields have no initializers, so strings stay null and numbers zero until their
     * setter is called; setters store values unchecked and return this for chaining.
     */
    public static final class GameDataBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        //游戏区服id
        public int serverId;
        //游戏区服名称
        public String serverName;
        //角色id
        public String roleId;
        //角色名称
        public String roleName;
        //vip等级
        public int vipLevel;
        //角色等级
        public int roleLevel;

        //登录id
        public String loginId;

        /**
         * 游戏内用户唯一标识
         */
        public String gameUserId;

        /**
         * 累计充值金额（当前角色充值总数）
         */
        public int totalRevenue;

        /**
         * 角色创建时间
         */
        public long roleCreateTime;
        /**
         * 角色升级时间
         */
        public long roleLevelTime;

        /**
         * Static entry point for a new builder; a supported patch result may supply the builder
         * instead.
         */
        public static GameDataBuilder aGameData() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null,
                    changeQuickRedirect, true, 721,
                    new Class[0],
                    GameDataBuilder.class);
            return result.isSupported
                    ? (GameDataBuilder) result.result
                    : new GameDataBuilder();
        }

        public GameDataBuilder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public GameDataBuilder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public GameDataBuilder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public GameDataBuilder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public GameDataBuilder vipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public GameDataBuilder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }


        public GameDataBuilder loginId(String loginId) {
            this.loginId = loginId;
            return this;
        }

        public GameDataBuilder gameUserId(String gameUserId) {
            this.gameUserId = gameUserId;
            return this;
        }

        public GameDataBuilder totalRevenue(int totalRevenue) {
            this.totalRevenue = totalRevenue;
            return this;
        }

        public GameDataBuilder roleCreateTime(long roleCreateTime) {
            this.roleCreateTime = roleCreateTime;
            return this;
        }

        public GameDataBuilder roleLevelTime(long roleLevelTime) {
            this.roleLevelTime = roleLevelTime;
            return this;
        }


        /**
         * Copies all eleven builder values into a new GameData, replacing its empty-string
         * defaults, so a string never set on the builder ends up null in the result rather than
         * empty.
         */
        public GameData build() {
            // When the patch proxy reports isSupported, its object is returned and no copy
            // happens.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 722, new Class[0], GameData.class);
            if (result.isSupported) {
                return (GameData) result.result;
            }
            GameData gameData = new GameData();
            gameData.loginId = this.loginId;
            gameData.totalRevenue = this.totalRevenue;
            gameData.serverName = this.serverName;
            gameData.roleId = this.roleId;
            gameData.roleLevel = this.roleLevel;
            gameData.gameUserId = this.gameUserId;
            gameData.roleName = this.roleName;
            gameData.vipLevel = this.vipLevel;
            gameData.serverId = this.serverId;
            gameData.roleCreateTime = this.roleCreateTime;
            gameData.roleLevelTime = this.roleLevelTime;
            return gameData;
        }
    }

    /**
     * params must not be null, since its getters are called without a check. Each value goes to
     * the builder only if it carries data: numbers must be above zero and strings non-empty. For
     * example, serverId 0 with serverName "" leaves the result with serverId 0 and serverName
     * null, while roleLevel 5 is copied as 5.
     */
    public static GameData event2GameData(EventParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, (Object) null, changeQuickRedirect, true, 720, new Class[]{EventParams.class}, GameData.class);
        if (result.isSupported) {
            return (GameData) result.result;
        } else {
            GameDataBuilder builder = GameDataBuilder.aGameData();
            // Negative values are dropped just like zero, because the test is strictly greater
            // than zero.
            if (params.getServerId() > 0) {
                builder.serverId(params.getServerId());
            }

            // TextUtils.isEmpty treats null and "" alike, so both are skipped here and in the
            // string checks below.
            if (!TextUtils.isEmpty(params.getServerName())) {
                builder.serverName(params.getServerName());
            }

            if (!TextUtils.isEmpty(params.getRoleId())) {
                builder.roleId(params.getRoleId());
            }

            if (!TextUtils.isEmpty(params.getRoleName())) {
                builder.roleName(params.getRoleName());
            }

            if (params.getRoleLevel() > 0) {
                builder.roleLevel(params.getRoleLevel());
            }

            if (params.getVipLevel() > 0) {
                builder.vipLevel(params.getVipLevel());
            }

            if (params.getTotalRevenue() > 0) {
                builder.totalRevenue(params.getTotalRevenue());
            }

            if (!TextUtils.isEmpty(params.getGameUserId())) {
                builder.gameUserId(params.getGameUserId());
            }

            if (!TextUtils.isEmpty(params.getLoginId())) {
                builder.loginId(params.getLoginId());
            }

            if (params.getRoleCreateTime() > 0) {
                builder.roleCreateTime(params.getRoleCreateTime());
            }

            if (params.getRoleLevelTime() > 0) {
                builder.roleLevelTime(params.getRoleLevelTime());
            }
            // Fields skipped above keep the builder's null or zero, which build then copies as
            // they are.
            return builder.build();
        }
    }

}
