/*
 * Lazily created singleton that passes captcha requests unchanged to UserApiRequest; the server's
 * reply string comes back through the caller's InnerCallback.
 */
package com.q1.sdk.user.manager;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.user.request.UserApiRequest;

/**
 * 请求短信验证码.
 */
public class CaptchaRequester {
    private static CaptchaRequester sInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CaptchaRequester getInstance() {
        if (sInstance == null) {
            sInstance = new CaptchaRequester();
        }
        return sInstance;
    }

    /**
     * @param encryptedPhone AES 加密后的手机号
     * @param type           验证码用途 (5: 绑定手机号)
     */
    public void requestCaptcha(String encryptedPhone, int type, InnerCallback<String> callback) {
        UserApiRequest.getInstance().requestCaptcha(encryptedPhone, type, callback);
    }
}
