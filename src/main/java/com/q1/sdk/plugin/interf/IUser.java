/*
 * Lists the calls the SDK makes on its account plugin; DefaultUser is one implementation, which
 * turns each of them into a logged no-op.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

/**
 * 用户插件: 登录、注册、切换账号、实名等.
 */
public interface IUser {
    void authentication();

    void register();

    void showRedPacket();

    void showUserCenter();

    void postGiftCode(String code);

    void switchAccount();

    void visitorUpgrade();

    void logout();

    /**
     * login is the only method given an activity; DefaultUser reports its result through
     * CallbackManager rather than as a return value.
     */
    void login(Activity activity);

    void exit();

    boolean isSupport(String feature);

    void queryAntiAddiction();

    int getIdAuth();

    int getRealNameStatus();

    boolean isVisitor();
}
