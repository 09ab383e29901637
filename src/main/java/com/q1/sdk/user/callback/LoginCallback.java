/*
 * LoginUseCase reports an error with status -1 when the server returns no entity.
 */
package com.q1.sdk.user.callback;

import com.q1.sdk.user.entity.LoginEntity;

/**
 * 登录结果回调.
 */
public interface LoginCallback {
    void onSuccess(LoginEntity loginEntity);

    void onError(int status, String message);
}
