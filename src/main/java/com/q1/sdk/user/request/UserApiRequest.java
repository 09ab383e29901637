/*
 * Builds the user module's POST requests: each method starts from the base class's public params,
 * adds its own fields, signs them and posts JSON to the Router URL for its command. The reply goes
 * to the caller's callback. One lazily created instance serves CaptchaRequester, BindPhoneUseCase
 * and LoginUseCase, and accessToken supplies the current session from UserData.
 */
package com.q1.sdk.user.request;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.http.BaseApiRequest;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.user.entity.LoginEntity;

import java.util.Map;

/**
 * 用户模块的接口请求: 验证码、绑定手机号、会话登录.
 */
public class UserApiRequest extends BaseApiRequest {
    private static UserApiRequest sInstance;

    /**
     * Synchronized lazy creation, so every caller shares one request object.
     */
    public static synchronized UserApiRequest getInstance() {
        if (sInstance == null) {
            sInstance = new UserApiRequest();
        }
        return sInstance;
    }

    @Override
    public String accessToken() {
        return UserData.getInstance().getSessionOrEmpty();
    }

    public void requestCaptcha(String encryptedPhone, int type, InnerCallback<String> callback) {
        Map<String, Object> params = getPublicParams();
        // The mobile field gets the phone already encrypted by the caller; bindMobile below puts
        // its phone in as given.
        params.put("mobile", encryptedPhone);
        params.put("type", type);
        putSignParams(params, null);
        postJsonWithHeaders(Router.makeUrl(Router.Cmd.REQUEST_CAPTCHA), false, params, callback);
    }

    public void bindMobile(String phone, String captcha, InnerCallback<String> callback) {
        Map<String, Object> params = getPublicParams();
        params.put("mobile", phone);
        params.put("captcha", captcha);
        putSignParams(params, null);
        postJsonWithHeaders(Router.makeUrl(Router.Cmd.BIND_MOBILE), false, params, callback);
    }

    /**
     * Reached from LoginUseCase with UserData's refresh token; the reply is typed as a LoginEntity
     * for that callback.
     */
    public void sessionLogin(String refreshToken, InnerCallback<LoginEntity> callback) {
        Map<String, Object> params = getPublicParams();
        params.put("refreshToken", refreshToken);
        putSignParams(params, null);
        postJsonWithHeaders(Router.makeUrl(Router.Cmd.REFRESH_TAKENS), false, params, callback);
    }
}
