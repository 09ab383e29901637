/*
 * Answers every IUser call without doing the work. Each action logs a warning naming its method,
 * login also sends the game a failed LoginResult, and the query methods return fixed values: false
 * for isSupport and isVisitor, 0 for getIdAuth and getRealNameStatus.
 */
package com.q1.sdk.plugin.impl;

import android.app.Activity;

import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.utils.SDKLogUtils;

/**
 * 未配置用户插件时使用: 只记录调用, 登录以失败结果回调游戏.
 */
public class DefaultUser implements IUser {

    /**
     * One warning format for every action, e.g. logout logs "[DefaultUser] logout(): no user
     * plugin configured.".
     */
    private void notConfigured(String method) {
        SDKLogUtils.w("[DefaultUser] " + method + "(): no user plugin configured.");
    }

    @Override
    public void authentication() {
        notConfigured("authentication");
    }

    @Override
    public void register() {
        notConfigured("register");
    }

    @Override
    public void showRedPacket() {
        notConfigured("showRedPacket");
    }

    @Override
    public void showUserCenter() {
        notConfigured("showUserCenter");
    }

    @Override
    public void postGiftCode(String code) {
        // The gift code is dropped without being read.
        notConfigured("postGiftCode");
    }

    @Override
    public void switchAccount() {
        notConfigured("switchAccount");
    }

    @Override
    public void visitorUpgrade() {
        notConfigured("visitorUpgrade");
    }

    @Override
    public void logout() {
        notConfigured("logout");
    }

    @Override
    public void login(Activity activity) {
        notConfigured("login");
        // The result stays at its constructor default of -1, so the game sees a failure carrying
        // this message and no user info.
        LoginResult loginResult = new LoginResult();
        loginResult.setMessage("no user plugin configured.");
        CallbackManager.getInstance().onLoginCallback(loginResult);
    }

    @Override
    public void exit() {
        notConfigured("exit");
    }

    @Override
    public boolean isSupport(String feature) {
        // Every feature reports unsupported, whatever name is asked.
        return false;
    }

    @Override
    public void queryAntiAddiction() {
        notConfigured("queryAntiAddiction");
    }

    @Override
    public int getIdAuth() {
        // 0 is AuthResult's not-authenticated value.
        return 0;
    }

    @Override
    public int getRealNameStatus() {
        return 0;
    }

    @Override
    public boolean isVisitor() {
        return false;
    }
}
