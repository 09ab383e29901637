package com.q1.sdk.callback;

import android.util.Log;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

/**
 * A Q1Callback that logs each result: the game overrides only the results it handles.
 */
public class DefaultCallback implements Q1Callback {
    private static final String TAG = "Q1SDK_Callback";

    @Override
    public void onAgreePriCallback(boolean result) {
        Log.i(TAG, "onAgreePriCallback: " + result);
    }

    @Override
    public void onAuthCallback(AuthResult result) {
        Log.i(TAG, "onAuthCallback: " + result);
    }

    @Override
    public void onBindingCallback(BindingResult result) {
        Log.i(TAG, "onBindingCallback: " + result);
    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult result) {
        Log.i(TAG, "onChangPasswordLoginCallback: " + result);
    }

    @Override
    public void onChangeEnvironment() {
        Log.i(TAG, "onChangeEnvironment");
    }

    @Override
    public void onGetConfigCallback() {
        Log.i(TAG, "onGetConfigCallback");
    }

    @Override
    public void onGetConfigCallback(boolean result) {
        Log.i(TAG, "onGetConfigCallback: " + result);
    }

    @Override
    public void onInit(int resultCode, String msg) {
        Log.i(TAG, "onInit: " + resultCode + ", " + msg);
    }

    @Override
    public void onLoginCallback(LoginResult result) {
        Log.i(TAG, "onLoginCallback: " + result);
    }

    @Override
    public void onPaymentCallback(PaymentResult result) {
        Log.i(TAG, "onPaymentCallback: " + result);
    }

    @Override
    public void onResult(int resultCode, String reason) {
        Log.i(TAG, "onResult: " + resultCode + ", " + reason);
    }

    @Override
    public void onShareCallback(ThirdShareResult result) {
        Log.i(TAG, "onShareCallback: " + result);
    }

    @Override
    public void onSwitchAccountCallback() {
        Log.i(TAG, "onSwitchAccountCallback");
    }

    @Override
    public void onUpLoadImageResult(int resultCode, String msg, UploadEntity.ResultEntity result) {
        Log.i(TAG, "onUpLoadImageResult: " + resultCode + ", " + msg);
    }

    @Override
    public void onUpdateTokenCallback(String token, int resultCode) {
        Log.i(TAG, "onUpdateTokenCallback: " + resultCode);
    }
}
