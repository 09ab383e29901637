package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

/**
 * The game's callback for every SDK result (init, config, privacy, login, pay, share, upload...).
 */
public interface Q1Callback {
    void onAgreePriCallback(boolean result);

    void onAuthCallback(AuthResult result);

    void onBindingCallback(BindingResult result);

    void onChangPasswordLoginCallback(LoginResult result);

    void onChangeEnvironment();

    void onGetConfigCallback();

    void onGetConfigCallback(boolean result);

    void onInit(int resultCode, String msg);

    void onLoginCallback(LoginResult result);

    void onPaymentCallback(PaymentResult result);

    void onResult(int resultCode, String reason);

    void onShareCallback(ThirdShareResult result);

    void onSwitchAccountCallback();

    void onUpLoadImageResult(int resultCode, String msg, UploadEntity.ResultEntity result);

    void onUpdateTokenCallback(String token, int resultCode);
}
