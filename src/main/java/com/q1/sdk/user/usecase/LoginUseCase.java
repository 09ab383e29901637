/*
 * Re-logs in with the stored refresh token and turns the InnerCallback reply into LoginCallback
 * calls. A successful reply is saved into the shared UserInfo through UserInfoRepository before
 * the caller hears of it. Failures pass the server's code and message through unchanged.
 */
package com.q1.sdk.user.usecase;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.user.callback.LoginCallback;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.repository.UserInfoRepository;
import com.q1.sdk.user.request.UserApiRequest;

/**
 * 用当前会话重新登录, 取回最新的账号信息 (如绑定的手机号) 并保存.
 */
public class LoginUseCase implements IUseCase {

    /**
     * @param silent 为 true 时不显示加载框
     */
    public void login(boolean silent, final LoginCallback callback) {
        UserApiRequest request = UserApiRequest.getInstance();
        request.sessionLogin(UserData.getInstance().getRefreshToken(), new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String msg) {
                // A success with no entity counts as error -1 with the server message, and nothing
                // is saved.
                if (data == null) {
                    callback.onError(-1, msg);
                    return;
                }
                // Saving before onSuccess means code running in the callback already finds the new
                // session and mobile in UserData.
                CacheFactory.obtainRepository(UserInfoRepository.class).saveLogin(data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
