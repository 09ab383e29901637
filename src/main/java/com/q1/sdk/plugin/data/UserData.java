/*
 * Keeps the plugin layer's current user in one lazily created shared object. setUserInfo and
 * clearUserInfo change it, the read methods derive sign-in state and never-null strings from it,
 * and the refresh token comes from Q1SpUtils instead.
 */
package com.q1.sdk.plugin.data;

import android.text.TextUtils;

import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.entity.UserInfo;

/**
 * The signed-in user of the plugin layer (set when the channel's login succeeds, cleared on logout).
 */
public class UserData {

    private static volatile UserData sInstance;

    /**
     * Double-checked locking: the volatile field lets the first, unlocked check see only a fully
     * built object, and the second check inside the lock stops two threads from each creating one.
     */
    public static UserData getInstance() {
        if (sInstance == null) {
            synchronized (UserData.class) {
                if (sInstance == null) {
                    sInstance = new UserData();
                }
            }
        }
        return sInstance;
    }

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void clearUserInfo() {
        this.userInfo = null;
    }

    /**
     * A UserInfo whose userId is null or empty counts as signed out, e.g. one stored before its id
     * is filled in.
     */
    public boolean isSdkLogin() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUserId());
    }

    /**
     * A null user and a null field both give "", so callers can join strings without checks; these
     * three getters share that rule.
     */
    public String getUserIdOrEmpty() {
        return userInfo == null || userInfo.getUserId() == null ? "" : userInfo.getUserId();
    }

    public String getUserNameOrEmpty() {
        return userInfo == null || userInfo.getUserName() == null ? "" : userInfo.getUserName();
    }

    public String getSessionOrEmpty() {
        return userInfo == null || userInfo.getSession() == null ? "" : userInfo.getSession();
    }

    public String getRefreshToken() {
        return Q1SpUtils.getRefreshToken();
    }
}
