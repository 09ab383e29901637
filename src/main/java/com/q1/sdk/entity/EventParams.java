/*
 * Carries the values of one game event (account, server, role, payment, action and timing) plus an
 * optional group of third-party channel values. Both constructors are private, so objects come
 * from the nested Builder. Builder.build fills the core fields and loginId. Builder.thirdBuild
 * fills the core fields and every third-party field. buildThirdMap flattens the third-party group
 * into a map keyed by ActionConstants, and equalsAction compares the action without regard to
 * case. Every field stays public and settable after building.
 */
package com.q1.sdk.entity;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;

import java.util.HashMap;
import java.util.Map;

public class EventParams {
    /**
     * Static patch hook shared by all instances; the nested Builder has its own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 游戏账号Id
     */
    public String userId;
    /**
     * 游戏分区ID
     */
    public int serverId;
    /**
     * 区服名
     */
    public String serverName;
    /**
     * 充值金额
     */
    public int totalRevenue;
    /**
     * 角色id
     */
    public String roleId;
    /**
     * 游戏用户id
     */
    public String gameUserId;
    /**
     * 游戏内的昵称
     */
    public String roleName;
    /**
     * 游戏内的等级
     */
    public int roleLevel;
    /**
     * 游戏内的vip等级
     */
    public int vipLevel;
    /**
     * 支付金额
     */
    public String amount;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 支付货币类型
     */
    public String payCurrencyType;
    /**
     * 动作类型，登录、退出登录
     */
    public String action = "";
    /**
     * 额外的参数，建议都传入
     */
    public String extra;
    /**
     * 应用在线时长
     */
    public Long appOnLineTime;
    /**
     * 游戏在线时长
     */
    public Long gameOnlineTime;
    /**
     * 角色创建时间
     */
    public long roleCreateTime;
    /**
     * 角色当前等级创建时间
     */
    public long roleLevelTime;
    /**
     * 登录ID
     */
    public String loginId;
    // 第三方渠道参数
    public String thirdsdkName;

    /**
     * Like thirdsdkName and the rest of this group, set only by the constructor behind thirdBuild
     * or by setters; after build it stays null.
     */
    public String thirdAppId;

    public String thirdAppName;
    /**
     * Copied into buildThirdMap's result under Q1_THIRD_APP_SECRET, so any holder of that map also
     * holds this value.
     */
    public String thirdAppSecret;
    /**
     * 日志消息内容
     */
    public String msg;
    /**
     * Belongs to the third-party group; buildThirdMap exports it under Q1_THIRD_USERUNIQUEID.
     */
    public String userUniqueId;
    /**
     * 渠道配置的支付价格
     */
    public String thirdAppPayNum;
    /**
     * 第三方随机支付金额
     */
    public String thirdAppRandomPayNum;
    /**
     * 是否登录成功
     */
    public boolean thirdAppLoginSuccess;
    /**
     * 是否注册成功
     */
    public boolean thirdAppRegisterSuccess;
    /**
     * Exported by buildThirdMap as a boxed Integer under Q1_THIRD_LOGIN_LEVEL; it reads 0 when
     * never set.
     */
    public int thirdAppLevel;
    /**
     * Exported under Q1_THIRD_ROLE_NAME and separate from roleName, which buildThirdMap does not
     * include.
     */
    public String thirdAppRoleName;

    /**
     * Called only from Builder.build. It sets the core fields, loginId and the two role times, and
     * leaves every third-party field at its Java default: null for strings, false for booleans and
     * 0 for thirdAppLevel.
     */
    private EventParams(String userId, int serverId, String serverName, int totalRevenue, String roleId,
                        String gameUserId, String roleName, int roleLevel, int vipLevel, String amount,
                        String orderNo, String payCurrencyType, String action, String extra, Long appOnLineTime, Long gameOnlineTime,
                        String loginId, long roleCreateTime, long roleLevelTime) {
        this.userId = userId;
        this.serverId = serverId;
        this.serverName = serverName;
        this.totalRevenue = totalRevenue;
        this.roleId = roleId;
        this.gameUserId = gameUserId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.amount = amount;
        this.orderNo = orderNo;
        this.payCurrencyType = payCurrencyType;
        // Replaces the field's empty-string initializer, so a Builder whose action was never set
        // gives a null action here.
        this.action = action;
        this.extra = extra;
        this.appOnLineTime = appOnLineTime;
        this.gameOnlineTime = gameOnlineTime;
        this.loginId = loginId;
        this.roleCreateTime = roleCreateTime;
        this.roleLevelTime = roleLevelTime;
    }

    /**
     * Called only from Builder.thirdBuild. It sets the core fields, the two role times and all
     * twelve third-party fields. Its parameter order differs from the first constructor: the role
     * times follow gameOnlineTime directly and come before thirdsdkName, so a caller must match
     * this order exactly.
     */
    private EventParams(String userId, int serverId, String serverName, int totalRevenue,
                        String roleId, String gameUserId, String roleName, int roleLevel, int vipLevel,
                        String amount, String orderNo, String payCurrencyType, String action, String extra, Long appOnLineTime, Long gameOnlineTime, long roleCreateTime, long roleLevelTime,
                        String thirdsdkName, String thirdAppId, String thirdAppName, String thirdAppSecret, String msg,
                        String userUniqueId, String thirdAppPayNum, String thirdAppRandomPayNum, boolean thirdAppLoginSuccess, boolean thirdAppRegisterSuccess,
                        int thirdAppLevel, String thirdAppRoleName) {
        this.userId = userId;
        this.serverId = serverId;
        this.serverName = serverName;
        this.totalRevenue = totalRevenue;
        this.roleId = roleId;
        this.gameUserId = gameUserId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.amount = amount;
        this.orderNo = orderNo;
        this.payCurrencyType = payCurrencyType;
        this.action = action;
        this.extra = extra;
        this.appOnLineTime = appOnLineTime;
        this.gameOnlineTime = gameOnlineTime;
        this.thirdsdkName = thirdsdkName;
        this.thirdAppId = thirdAppId;
        this.thirdAppName = thirdAppName;
        this.thirdAppSecret = thirdAppSecret;
        this.msg = msg;
        this.userUniqueId = userUniqueId;
        this.thirdAppPayNum = thirdAppPayNum;
        this.thirdAppLoginSuccess = thirdAppLoginSuccess;
        this.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
        this.thirdAppLevel = thirdAppLevel;
        this.thirdAppRoleName = thirdAppRoleName;
        this.thirdAppRandomPayNum = thirdAppRandomPayNum;
        this.roleCreateTime = roleCreateTime;
        this.roleLevelTime = roleLevelTime;
    }

    /**
     * 构建第三方数据
     *
     * @return 额外数据
     */
    public Map<String, Object> buildThirdMap() {
        // When a patch handles this call, its map is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2535, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }
        // A new HashMap on every call, so callers may change the result without touching this
        // object; HashMap also accepts the null values that unset string fields give.
        Map<String, Object> extraMap = new HashMap<String, Object>();
        extraMap.put(ActionConstants.Q1_THIRD_SDK_NAME, getThirdsdkName());
        extraMap.put(ActionConstants.Q1_THIRD_MSG, getMsg());
        extraMap.put(ActionConstants.Q1_THIRD_APP_ID, getThirdAppId());
        extraMap.put(ActionConstants.Q1_THIRD_APP_NANE, getThirdAppName());
        extraMap.put(ActionConstants.Q1_THIRD_APP_SECRET, getThirdAppSecret());
        extraMap.put(ActionConstants.Q1_THIRD_USERUNIQUEID, getUserUniqueId());
        extraMap.put(ActionConstants.Q1_THIRD_PAYNUM, getThirdAppPayNum());
        extraMap.put(ActionConstants.Q1_THIRD_RANDOM_PAYNUM, getThirdAppRandomPayNum());
        extraMap.put(ActionConstants.Q1_THIRD_ROLE_NAME, getThirdAppRoleName());
        // These three values are autoboxed, so the map mixes String, Boolean and Integer values;
        // with nothing set they hold false, false and 0, while the string entries map to null.
        extraMap.put(ActionConstants.Q1_THIRD_LOGIN_SUCCESS, isThirdAppLoginSuccess());
        extraMap.put(ActionConstants.Q1_THIRD_REGISTER_SUCCESS, isThirdAppRegisterSuccess());
        extraMap.put(ActionConstants.Q1_THIRD_LOGIN_LEVEL, getThirdAppLevel());
        return extraMap;
    }

    /**
     * Compares the argument with this event's action without regard to case. For example, a stored
     * "Login" and an argument "LOGIN" both become "login" and match. A null or empty value on
     * either side returns false, so two unset actions never count as equal.
     */
    public boolean equalsAction(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 2536,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // TextUtils.isEmpty is true for null as well as for "", so this guard also keeps the call
        // below from dereferencing a null argument.
        if (TextUtils.isEmpty(this.action) || TextUtils.isEmpty(action)) {
            return false;
        }
        // Both sides go through toLowerCase before equals, so only letter case is ignored; spacing
        // and other characters must match exactly.
        return action.toLowerCase().equals(this.action.toLowerCase());
    }

    public String getUserId() {
        return userId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayCurrencyType() {
        return payCurrencyType;
    }

    /**
     * Returns the stored value with its case unchanged; only equalsAction ignores case.
     */
    public String getAction() {
        return action;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Boxed Long, so this returns null when never set; unboxing it into a long without a check
     * throws NullPointerException.
     */
    public Long getAppOnLineTime() {
        return appOnLineTime;
    }

    /**
     * Also boxed and nullable, unlike roleCreateTime and roleLevelTime, which are primitives and
     * read 0 when unset.
     */
    public Long getGameOnlineTime() {
        return gameOnlineTime;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelTime() {
        return roleLevelTime;
    }


    /**
     * Filled by build from Builder.loginId, or later by setLoginId.
     */
    public String getLoginId() {
        return loginId;
    }

    public String getThirdsdkName() {
        return thirdsdkName;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public String getThirdAppName() {
        return thirdAppName;
    }

    public String getThirdAppSecret() {
        return thirdAppSecret;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public String getThirdAppPayNum() {
        return thirdAppPayNum;
    }

    public boolean isThirdAppLoginSuccess() {
        return thirdAppLoginSuccess;
    }

    public boolean isThirdAppRegisterSuccess() {
        return thirdAppRegisterSuccess;
    }

    public int getThirdAppLevel() {
        return thirdAppLevel;
    }

    public String getThirdAppRoleName() {
        return thirdAppRoleName;
    }

    public String getThirdAppRandomPayNum() {
        return thirdAppRandomPayNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTotalRevenue(int totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayCurrencyType(String payCurrencyType) {
        this.payCurrencyType = payCurrencyType;
    }

    /**
     * Changes what equalsAction compares against; null or "" here makes every equalsAction call
     * return false.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAppOnLineTime(Long appOnLineTime) {
        this.appOnLineTime = appOnLineTime;
    }

    public void setGameOnlineTime(Long gameOnlineTime) {
        this.gameOnlineTime = gameOnlineTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelTime(long roleLevelTime) {
        this.roleLevelTime = roleLevelTime;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * Third-party setters also work on an object made by build, so buildThirdMap will export
     * whatever is set here afterwards.
     */
    public void setThirdsdkName(String thirdsdkName) {
        this.thirdsdkName = thirdsdkName;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public void setThirdAppName(String thirdAppName) {
        this.thirdAppName = thirdAppName;
    }

    public void setThirdAppSecret(String thirdAppSecret) {
        this.thirdAppSecret = thirdAppSecret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    public void setThirdAppPayNum(String thirdAppPayNum) {
        this.thirdAppPayNum = thirdAppPayNum;
    }

    public void setThirdAppLoginSuccess(boolean thirdAppLoginSuccess) {
        this.thirdAppLoginSuccess = thirdAppLoginSuccess;
    }

    public void setThirdAppRegisterSuccess(boolean thirdAppRegisterSuccess) {
        this.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
    }

    public void setThirdAppLevel(int thirdAppLevel) {
        this.thirdAppLevel = thirdAppLevel;
    }

    public void setThirdAppRoleName(String thirdAppRoleName) {
        this.thirdAppRoleName = thirdAppRoleName;
    }

    public void setThirdAppRandomPayNum(String thirdAppRandomPayNum) {
        this.thirdAppRandomPayNum = thirdAppRandomPayNum;
    }

    /**
     * Mutable collector for every EventParams field. Each setter stores its value unchecked and
     * returns this so calls chain. Unset fields keep Java defaults: null for strings and the Long
     * times, 0 for numbers, false for booleans. One Builder can make several objects: each build
     * or thirdBuild call copies the current values into a new EventParams, so later changes to the
     * builder do not reach objects already made.
     */
    public static class Builder {
        /**
         * A separate patch hook from EventParams.changeQuickRedirect, read by build and
         * thirdBuild.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String userId;
        public int serverId;
        public String serverName;
        public int totalRevenue;
        public String roleId;
        public String gameUserId;
        public String roleName;
        public int roleLevel;
        public int vipLevel;
        public String amount;
        public String orderNo;
        public String payCurrencyType;
        /**
         * Unlike EventParams.action, this has no empty-string default; it starts null and is
         * passed on as null unless action(...) is called.
         */
        public String action;
        public String extra;
        /**
         * Boxed, so an unset value reaches EventParams as null rather than 0.
         */
        public Long appOnLineTime;
        public Long gameOnlineTime;
        /**
         * 角色创建时间
         */
        public long roleCreateTime;
        /**
         * 角色当前等级创建时间
         */
        public long roleLevelTime;
        /**
         * 登录ID
         */
        public String loginId;
        /**
         * This group is read only by thirdBuild; build ignores every field from here on.
         */
        public String thirdsdkName;
        public String thirdAppId;
        public String thirdAppName;
        public String thirdAppSecret;
        /**
         * 日志消息内容
         */
        public String msg;
        public String userUniqueId;
        /**
         * 渠道配置的支付价格
         */
        public String thirdAppPayNum;
        /**
         * 第三方随机支付金额
         */
        public String thirdAppRandomPayNum;
        public boolean thirdAppLoginSuccess;
        public boolean thirdAppRegisterSuccess;
        public int thirdAppLevel;
        public String thirdAppRoleName;

        /**
         * Takes nothing; every field keeps its Java default until a chained setter sets it.
         */
        public Builder() {
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder totalRevenue(int totalRevenue) {
            this.totalRevenue = totalRevenue;
            return this;
        }

        public Builder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder gameUserId(String gameUserId) {
            this.gameUserId = gameUserId;
            return this;
        }

        public Builder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder vipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder orderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Builder payCurrencyType(String payCurrencyType) {
            this.payCurrencyType = payCurrencyType;
            return this;
        }

        /**
         * Sets the value that equalsAction later compares without regard to case; if it is left
         * unset, the built object's action is null and never matches.
         */
        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder appOnLineTime(Long appOnLineTime) {
            this.appOnLineTime = appOnLineTime;
            return this;
        }

        public Builder gameOnlineTime(Long gameOnlineTime) {
            this.gameOnlineTime = gameOnlineTime;
            return this;
        }

        public Builder roleCreateTime(long roleCreateTime) {
            this.roleCreateTime = roleCreateTime;
            return this;
        }

        public Builder roleLevelTime(long roleLevelTime) {
            this.roleLevelTime = roleLevelTime;
            return this;
        }

        public Builder loginId(String loginId) {
            this.loginId = loginId;
            return this;
        }

        /**
         * Named with a capital S, but it stores into the lower-case thirdsdkName field that
         * thirdBuild passes on.
         */
        public Builder thirdSdkName(String thirdsdkName) {
            this.thirdsdkName = thirdsdkName;
            return this;
        }

        public Builder thirdAppId(String thirdAppId) {
            this.thirdAppId = thirdAppId;
            return this;
        }

        public Builder thirdAppName(String thirdAppName) {
            this.thirdAppName = thirdAppName;
            return this;
        }

        public Builder thirdAppSecret(String thirdAppSecret) {
            this.thirdAppSecret = thirdAppSecret;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder userUniqueId(String userUniqueId) {
            this.userUniqueId = userUniqueId;
            return this;
        }

        public Builder thirdAppPayNum(String thirdAppPayNum) {
            this.thirdAppPayNum = thirdAppPayNum;
            return this;
        }

        public Builder thirdAppLoginSuccess(boolean thirdAppLoginSuccess) {
            this.thirdAppLoginSuccess = thirdAppLoginSuccess;
            return this;
        }

        public Builder thirdAppRegisterSuccess(boolean thirdAppRegisterSuccess) {
            this.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
            return this;
        }

        public Builder thirdAppLevel(int thirdAppLevel) {
            this.thirdAppLevel = thirdAppLevel;
            return this;
        }

        public Builder thirdAppRoleName(String thirdAppRoleName) {
            this.thirdAppRoleName = thirdAppRoleName;
            return this;
        }

        public Builder thirdAppRandomPayNum(String thirdAppRandomPayNum) {
            this.thirdAppRandomPayNum = thirdAppRandomPayNum;
            return this;
        }

        /**
         * Makes the nineteen-argument core object and drops any third-party values set on this
         * builder, so buildThirdMap on the result gives only null, false and 0. A patch that
         * handles this call may return its own object instead.
         */
        public EventParams build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2538,
                    new Class[0], EventParams.class);
            if (result.isSupported) {
                return (EventParams) result.result;
            }
            // Arguments follow the first constructor's order, with loginId before the two role
            // times.
            return new EventParams(userId, serverId, serverName, totalRevenue, roleId, gameUserId, roleName, roleLevel,
                    vipLevel, amount, orderNo, payCurrencyType, action, extra, appOnLineTime, gameOnlineTime, loginId, roleCreateTime, roleLevelTime);
        }

        /**
         * Makes the thirty-argument object with both core and third-party values, so buildThirdMap
         * on it shows whatever third-party setters were called on this builder.
         */
        public EventParams thirdBuild() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2537,
                    new Class[0], EventParams.class);
            if (result.isSupported) {
                return (EventParams) result.result;
            }
            // Arguments follow the second constructor's order: role times right after
            // gameOnlineTime, then the twelve third-party values ending with thirdAppRoleName.
            return new EventParams(userId, serverId, serverName, totalRevenue, roleId, gameUserId, roleName, roleLevel,
                    vipLevel, amount, orderNo, payCurrencyType, action, extra, appOnLineTime, gameOnlineTime, roleCreateTime, roleLevelTime,
                    thirdsdkName, thirdAppId, thirdAppName, thirdAppSecret, msg, userUniqueId, thirdAppPayNum, thirdAppRandomPayNum,
                    thirdAppLoginSuccess, thirdAppRegisterSuccess, thirdAppLevel, thirdAppRoleName);
        }
    }
}
