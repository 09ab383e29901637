/*
 * Exposes the user module's phone-binding operations as static calls that report back through
 * IQ1Callback. Each public entry checks its guards in the same order. First isInit, set once by
 * the static probe, must be true, or the call fails with -1. Then a cached user must exist, or
 * dispatchNonLoginError fails it with -2, and only after that is the work delegated. Captcha
 * requests go to CaptchaRequester; binding goes to BindPhoneUseCase, followed on success by a
 * LoginUseCase login before the caller is answered. Binding status is read from the UserInfo held
 * in UserInfoRepository and turned into a QueryPhoneModel.
 */
package com.q1.sdk;

import android.text.TextUtils;

import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.QueryPhoneModel;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.manager.CaptchaRequester;
import com.q1.sdk.user.callback.LoginCallback;
import com.q1.sdk.user.repository.UserInfoRepository;
import com.q1.sdk.user.usecase.BindPhoneUseCase;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.utils.MatcherUtils;

public class Q1SdkOpenApi {
    /**
     * 用户模块存在时 isInit 为 true
     */
    public static boolean isInit = false;

    static {
        // Runs once when the class loads. It looks up a class by name and sets isInit only if that
        // lookup succeeds. On ClassNotFoundException, isInit stays false, so every public entry
        // stops at its isInit guard.
        try {
            // 如果添加了 user 模块，那么该类会存在
            Class.forName("com.q1.sdk.user.c");
            isInit = true;
        } catch (ClassNotFoundException e) {
            Q1LogUtils.w(Q1LogTagType.INIT, "Q1SdkOpenApi 不可被调用，必须使用示例用户体系才能调用");
        }
    }


    /**
     * 请求绑定手机号用的短信验证码
     *
     * @param phone    手机号 (不需要要 AES 加密）
     * @param callback 回调（只需要监听 onSuccess 以及 onError 回调即可）
     */
    public static void requestCaptchaForBinding(String phone, IQ1Callback callback) {
        // The module check comes first, so no user-module repository or use case is touched when
        // the module is absent.
        if (!isInit) {
            Q1LogUtils.w(Q1LogTagType.LOGIN, "requestCaptchaForBinding 不可被调用，必须使用示例用户体系才能调用");
            callback.onError(-1, "requestCaptchaForBinding 不可被调用，必须使用示例用户体系才能调用");
            return;
        }
        if (isNonLogin()) {
            dispatchNonLoginError(callback);
            return;
        }
        // checkPhone shows its own tip to the user, so this only has to return.
        if (!checkPhone(phone)) {
            return;
        }

        // The phone is validated in plain form and encrypted only here, as it is handed to
        // CaptchaRequester. The callee's success data string is passed through to the caller
        // unchanged.
        CaptchaRequester.getInstance().requestCaptcha(AESHelper.encrypt(phone), 5, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 查询绑定手机号
     *
     * @param callback 回调（只需要监听 onSuccess 以及 onError 回调即可）
     */
    public static void queryBindingPhone(IQ1Callback<QueryPhoneModel> callback) {
        if (!isInit) {
            Q1LogUtils.w(Q1LogTagType.LOGIN, "queryBindingPhone 不可被调用，必须使用示例用户体系才能调用");
            callback.onError(-1, "queryBindingPhone 不可被调用，必须使用示例用户体系才能调用");
            return;
        }

        if (isNonLogin()) {
            dispatchNonLoginError(callback);
            return;
        }
        // Answers synchronously with a snapshot of the cached user info; there is no network call
        // on this path.
        callback.onSuccess(getQueryPhoneModel());
    }

    /**
     * Shared by every public entry for the not-logged-in case, so all of them report the same
     * code, -2.
     */
    public static void dispatchNonLoginError(IQ1Callback callback) {
        callback.onError(-2, "请先登录");
    }

    /**
     * Dereferences the cached UserInfo without a null check, so callers must first make sure
     * isNonLogin is false.
     */
    public static QueryPhoneModel getQueryPhoneModel() {
        UserInfo userInfo = getUserInfo();
        QueryPhoneModel queryPhoneModel = new QueryPhoneModel();
        // A bound mobile maps to isbindphone -1 and an unbound one maps to 0, each with its own
        // message.
        if (userInfo.isBindMobile()) {
            queryPhoneModel.setMessage("已绑定手机号");
            queryPhoneModel.setIsbindphone(-1);
        } else {
            queryPhoneModel.setIsbindphone(0);
            queryPhoneModel.setMessage("未绑定手机号");
        }
        // The mobile from the cache is copied as it is, whether or not a phone is bound.
        queryPhoneModel.setMaskphone(userInfo.getMobile());
        return queryPhoneModel;
    }

    public static UserInfo getUserInfo() {
        return CacheFactory.obtainRepository(UserInfoRepository.class).getUserInfo();
    }

    /**
     * The login state is taken only from whether the repository currently holds a UserInfo; a null
     * means not logged in.
     */
    public static boolean isNonLogin() {
        return getUserInfo() == null;
    }

    public static boolean checkPhone(String phone) {
        // An empty or null phone is rejected before the format check, and each failure shows its
        // own string resource. For example, "" gives the enter-phone tip, and a value that fails
        // MatcherUtils.isNumber11 gives the format-error tip.
        if (TextUtils.isEmpty(phone)) {
            Q1ToastUtils.showTips(
                    CacheFactory.obtainRepository(ContextRepository.class).getActivity()
                    , ResUtils.getString(R.string.q1_enter_phone_number));
            return false;
        }
        if (!MatcherUtils.isNumber11(phone)) {
            Q1ToastUtils.showTips(
                    CacheFactory.obtainRepository(ContextRepository.class).getActivity()
                    , ResUtils.getString(R.string.q1_phone_number_format_error));
            return false;
        }
        return true;
    }

    /**
     * 确认绑定验证码
     *
     * @param phone    手机号（不需要 AES 加密）
     * @param captcha  验证码
     * @param callback 回调
     */
    @Deprecated
    public static void confirmBindingCaptcha(String phone, String captcha, IQ1Callback callback) {
        if (!isInit) {
            Q1LogUtils.w(Q1LogTagType.LOGIN, "confirmBindingCaptcha 不可被调用，必须使用示例用户体系才能调用");
            callback.onError(-1, "confirmBindingCaptcha 不可被调用，必须使用示例用户体系才能调用");
            return;
        }

        if (isNonLogin()) {
            dispatchNonLoginError(callback);
            return;
        }
        // Unlike requestCaptchaForBinding, the phone is passed to BindPhoneUseCase as given, with
        // no AES step and no checkPhone validation here.
        CacheFactory.obtainUseCase(BindPhoneUseCase.class).bindPhone(phone, captcha, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // A successful bind is followed by login(true, ...), and the caller hears success
                // only when that login succeeds. It then receives the LoginEntity rather than the
                // bind result.
                CacheFactory.obtainUseCase(LoginUseCase.class).login(true, new LoginCallback() {
                    @Override
                    public void onSuccess(LoginEntity loginEntity) {
                        if (callback != null) {
                            callback.onSuccess(loginEntity);
                        }
                    }

                    @Override
                    public void onError(int status, String message) {
                        if (callback != null) {
                            callback.onError(status, message);
                        }
                    }
                });
            }

            // A bind failure skips the login step and forwards the use case's code and message
            // unchanged.
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 绑定手机号，并且查询绑定手机号
     *
     * @param phone    手机号（不需要 AES 加密）
     * @param captcha  验证码
     * @param callback 回调
     */
    public static void bindPhoneAndQuery(String phone, String captcha, IQ1Callback<QueryPhoneModel> callback) {
        if (!isInit) {
            Q1LogUtils.w(Q1LogTagType.LOGIN, "bindPhoneAndQuery 不可被调用，必须使用示例用户体系才能调用");
            callback.onError(-1, "bindPhoneAndQuery 不可被调用，必须使用示例用户体系才能调用");
            return;
        }

        if (isNonLogin()) {
            dispatchNonLoginError(callback);
            return;
        }
        CacheFactory.obtainUseCase(BindPhoneUseCase.class).bindPhone(phone, captcha, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                CacheFactory.obtainUseCase(LoginUseCase.class).login(true, new LoginCallback() {
                    @Override
                    public void onSuccess(LoginEntity loginEntity) {
                        if (callback != null) {
                            // The model is built from the cached user info only after the login
                            // reports success, so it reflects whatever the cache holds at that
                            // point.
                            QueryPhoneModel queryPhoneModel = getQueryPhoneModel();
                            callback.onSuccess(queryPhoneModel);
                        }
                    }

                    @Override
                    public void onError(int status, String message) {
                        // A bind that succeeded but was followed by a failed login is still
                        // reported to the caller as an error.
                        if (callback != null) {
                            callback.onError(status, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        });
    }
}
