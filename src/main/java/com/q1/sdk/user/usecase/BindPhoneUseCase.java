/*
 * Forwards the phone, captcha and callback unchanged to UserApiRequest.bindMobile; no user data is
 * updated here, so a later session login is what brings back the new mobile.
 */
package com.q1.sdk.user.usecase;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.user.request.UserApiRequest;

/**
 * 用验证码把手机号绑定到当前账号.
 */
public class BindPhoneUseCase implements IUseCase {

    /**
     * @param phone 手机号 (未加密)
     */
    public void bindPhone(String phone, String captcha, InnerCallback<String> callback) {
        UserApiRequest.getInstance().bindMobile(phone, captcha, callback);
    }
}
