/*
 * Enums shared across the platform SDK. PresetEvent maps each constant to the event name used on
 * the wire, and obtain turns such a name back into its constant. ConfigType, ProfileType and
 * RegulatoryType are plain constant sets with no behaviour of their own. Every enum declares a
 * static changeQuickRedirect for the PatchProxy hook, though only PresetEvent.obtain consults it,
 * at index 27.
 */
package com.q1.sdk;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * 多平台共用的枚举值
 */
public interface Q1PlatformEnum {
    /**
     * Sdk打点事件
     */
    enum PresetEvent  {
        trackUpdateBegin("updateBegin"),
        trackUpdateEnd("updateEnd"),
        trackUpdateError("updateError"),
        trackLoginBegin("loginBegin"),
        trackUserLogin("userLogin"),//拉端登录事件
        trackUserLoginError("userLoginError"),
        trackSelectServer("selectServer"),
        /**
         * Constant names and wire strings differ: trackCreateRole sends "create", trackRoleLogin
         * sends "login" and trackLevelUp sends "upgrade".
         */
        trackCreateRole("create"),//创角
        trackRoleLogout("logout"),
        trackRoleLogin("login"),
        trackRoleLoginError("loginError"),
        trackLevelUp("upgrade"),//升级打点
        trackVipLevelUp("vipLevelUp"),//VIP等级变更
        updateName("updateName"),//修改玩家角色名
        /**
         * The trailing ",;" is legal Java and ends the constant list.
         */
        updateTotalRevenue("updateTotalRevenue"),;//账户总付费金额

        public static ChangeQuickRedirect changeQuickRedirect;
        public String event;
        PresetEvent(String event) {
            this.event = event;
        }

        /**
         * Does a linear scan of wire names and returns the first match, so obtain("upgrade")
         * returns trackLevelUp. obtain("trackLevelUp") returns null, because constant names are
         * never compared. A null or unknown name also returns null, since equals(null) is false.
         */
        public static PresetEvent obtain(String event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 27,
                    new Class[]{String.class}, PresetEvent.class);
            if (result.isSupported) {
                return (PresetEvent) result.result;
            }
            // values() returns a fresh array copy on each call.
            PresetEvent[] eventArr = PresetEvent.values();
            for (int i = 0; i < eventArr.length; i++) {
                if (eventArr[i].event.equals(event)) {
                    return eventArr[i];
                }
            }
            return null;
        }
    }

    /**
     * Sdk运行参数获取的类型
     */
    enum ConfigType {
        LOCAL,//本地xml配置获取
        REMOTE;//服务器推送获取

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * profile接口
     */
    enum ProfileType {
        setProfileIncrement,
        setProfileSetOnce,
        setProfileSet,
        setSuperProperties,
        setClearSuperProperties,
        getThinkingDistinctId,
        getThinkingAccountId,
        getPresetProperties;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 合规控制事件
     */
    enum RegulatoryType {
        /**
         * Show and hide pairs for three SDK views, then two actions that only open a page.
         */
        SHOW_SDK_AGE_VIEW,
        HIDE_SDK_AGE_VIEW,
        SHOW_SDK_LOGOFF_VIEW,
        HIDE_SDK_LOGOFF_VIEW,
        SHOW_SDK_AGREEMENT_VIEW,
        HIDE_SDK_AGREEMENT_VIEW,
        SHOW_AGREEMENT_PAGE,
        SHOW_LOGOFF_PAGE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
