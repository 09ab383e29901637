/*
 * Forwards user account calls such as login, logout and account switching to one registered IUser
 * plugin. When none is set, it falls back to a DefaultUser with a toast about
 * q1_plugin_config.xml. login and switchAccount are throttled: each keeps its own static
 * timestamp, and a call arriving less than 2000 ms after the last accepted call of the same kind
 * returns without reaching the plugin. The timestamps are static, so they are shared across the
 * process.
 */
package com.q1.sdk.plugin.manager;

import com.q1.sdk.plugin.context.ContextManager;
import com.q1.sdk.plugin.impl.DefaultUser;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.utils.ToastUtils;

/**
 * <pre>
 *     desc   : 用户管理类
 * </pre>
 */
public class UserManager {

    /**
     * Length of the throttle window in milliseconds.
     */
    private final static int INTERNAL_TIME = 2000;
    /**
     * Zero until the first accepted login, so the first call passes: the current time minus 0 is
     * far above 2000.
     */
    private static long lastLoginTime;
    private static long lastSwitchTime;

    private static UserManager sInstance;

    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }

        return sInstance;
    }

    private IUser userPlugin;

    private IUser getPlugin() {
        if (userPlugin == null) {
            userPlugin = new DefaultUser();
            ToastUtils.show("请确认是否配置正确 q1_plugin_config.xml 文件");
        }
        return userPlugin;
    }

    /**
     * Returns true when fewer than INTERNAL_TIME ms have passed since preTime. For example,
     * preTime 10000 and now 11500 gives 1500, which is under 2000, so the call is rejected.
     */
    private boolean isInvalidInvoke(long preTime) {
        long currTime = System.currentTimeMillis();
        return (currTime - preTime) < INTERNAL_TIME;
    }

    private boolean isInvalidLogin() {
        // A rejected call returns before the timestamp is updated, so the window counts from the
        // last accepted login. For example, a login accepted at 10000 and one rejected at 11500
        // are followed by a call at 12100, which passes with 2100 ms elapsed.
        if (isInvalidInvoke(lastLoginTime)) {
            return true;
        }
        lastLoginTime = System.currentTimeMillis();
        return false;
    }

    private boolean isInvalidSwitch() {
        if (isInvalidInvoke(lastSwitchTime)) {
            return true;
        }
        lastSwitchTime = System.currentTimeMillis();
        return false;
    }

    /**
     * 游戏实名认证.
     */
    @Deprecated
    public void authentication() {
        getPlugin().authentication();
    }

    /**
     * 退出游戏.
     */
    public void exit() {
        getPlugin().exit();
    }

    /**
     * 是否进行身份验证.
     */
    public int getIdAuth() {
        return getPlugin().getIdAuth();
    }

    /**
     * 获取当前游戏的实名认证状态.
     */
    public int getRealNameStatus() {
        return getPlugin().getRealNameStatus();
    }

    /**
     * 是否支持某项功能.
     *
     * @param feature 功能名
     * @return boolean 支持该功能返回true, 反之，返回false。
     */
    public boolean isSupport(String feature) {
        return getPlugin().isSupport(feature);
    }

    /**
     * 判断游戏是否为游客登陆.
     */
    public boolean isVisitor() {
        return getPlugin().isVisitor();
    }

    /**
     * 登录接口.
     * <p>
     * 调用 SDK 登录功能，两次调用间隔不足 INTERNAL_TIME 时忽略.
     */
    public void login() {
        if (isInvalidLogin()) {
            return;
        }
        getPlugin().login(ContextManager.getCurrentActivity());
    }

    /**
     * 登出接口.
     * <p>
     * 调用 SDK Login 登出功能.
     */
    public void logout() {
        getPlugin().logout();
    }

    /**
     * 提交礼品码功能.
     *
     * @param gf 礼品码
     */
    public void postGiftCode(String gf) {
        getPlugin().postGiftCode(gf);
    }

    /**
     * 查询防沉迷信息.
     */
    public void queryAntiAddiction() {
        getPlugin().queryAntiAddiction();
    }

    /**
     * 进行用户注册接口.
     * <p>
     * 调用 SDK Login 注册功能.
     */
    @Deprecated
    public void register() {
        getPlugin().register();
    }

    /**
     * 注册用户接口.
     *
     * @param plugin 用户登录实现.
     */
    public void registerPlugin(IUser plugin) {
        // Null is stored as given, so the next getPlugin call creates the DefaultUser fallback
        // again.
        userPlugin = plugin;
    }

    /**
     * 显示登录后的红点信息.
     */
    public void showRedPacket() {
        getPlugin().showRedPacket();
    }

    /**
     * 显示用户中心.
     */
    public void showUserCenter() {
        getPlugin().showUserCenter();
    }

    /**
     * 切换用户接口.
     * <p>
     * 调用 SDK Login 切换账号功能，两次调用间隔不足 INTERNAL_TIME 时忽略.
     */
    public void switchAccount() {
        if (isInvalidSwitch()) {
            return;
        }
        getPlugin().switchAccount();
    }

    /**
     * 游客升级接口.
     */
    public void visitorUpgrade() {
        getPlugin().visitorUpgrade();
    }
}
