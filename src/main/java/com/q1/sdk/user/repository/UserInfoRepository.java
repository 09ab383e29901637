/*
 * Reads and writes the logged-in user through the UserData singleton instead of holding its own
 * copy.
 */
package com.q1.sdk.user.repository;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.user.entity.LoginEntity;

/**
 * 当前登录用户; 与 UserData 共用同一份 UserInfo, 未登录时为 null.
 */
public class UserInfoRepository extends AbsRepository {

    public UserInfo getUserInfo() {
        return UserData.getInstance().getUserInfo();
    }

    /**
     * 用登录结果更新当前用户; 未登录时建立新的用户信息.
     */
    public UserInfo saveLogin(LoginEntity loginEntity) {
        // An existing UserInfo is updated in place, so any of its fields not set below keep their
        // values; on a first login a new object is built.
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setUserId(loginEntity.getUserId());
        userInfo.setUserName(loginEntity.getUserName());
        userInfo.setSession(loginEntity.getSession());
        userInfo.setRefreshToken(loginEntity.getRefreshToken());
        userInfo.setMobile(loginEntity.getMobile());
        userInfo.setBindMobile(loginEntity.isBindMobile());
        userInfo.setExp(loginEntity.getExp());
        // Storing the object is needed when it was newly created; otherwise UserData would still
        // hold no user.
        UserData.getInstance().setUserInfo(userInfo);
        return userInfo;
    }
}
