package com.q1.sdk.common.entity;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;

/**
 * The SDK's own copy of the game's SdkConfig. Its fields carry SdkConfig's names, so that a JSON
 * round trip turns one into the other; the callback is not part of that copy.
 */
public class SdkConfigInner {
    public boolean mLogcat = false;
    public int mEnvironment = 0;
    public transient Q1Callback mCallback;
    public boolean mNeedPrivacyPolicy;
    public int mPid = -1;
    public boolean mNeedToutiao = false;
    public boolean mNeedShowHint = true;
    public int mLoginType = -1;
    public int mPayType = -1;
    public int mWebLoadingType = 0;
    public SdkTypeEnum mSdkTypeEnum = SdkTypeEnum.Glacier;
    public int logLevel;

    /**
     * Copies the game's config into this one and returns it.
     */
    public SdkConfigInner builder(SdkConfig config) {
        mLogcat = config.isLogcat();
        mEnvironment = config.getEnvironment();
        mCallback = config.getCallback();
        mNeedPrivacyPolicy = config.isNeedPrivacyPolicy();
        mPid = config.getPid();
        mNeedToutiao = config.isNeedToutiao();
        mNeedShowHint = config.isNeedShowHint();
        mLoginType = config.getLoginType();
        mPayType = config.getPayType();
        mWebLoadingType = config.getWebLoadingType();
        mSdkTypeEnum = config.getSdkTypeEnum();
        logLevel = config.getLogLevel();
        return this;
    }

    public int getPid() {
        return mPid;
    }

    public int getEnvironment() {
        return mEnvironment;
    }

    public void setEnvironment(int environment) {
        mEnvironment = environment;
    }

    public Q1Callback getCallback() {
        return mCallback;
    }

    public void setCallback(Q1Callback callback) {
        mCallback = callback;
    }

    public int getWebLoadingType() {
        return mWebLoadingType;
    }
}
