/*
 * Stands in for the pay plugin and answers each pay request at once with a failure result.
 */
package com.q1.sdk.plugin.impl;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.utils.SDKLogUtils;

/**
 * 未配置支付插件时使用: 以支付失败 (1002) 回调游戏.
 */
public class DefaultPay implements IPay {
    @Override
    public void pay(Activity activity, PayParams payParams) {
        SDKLogUtils.w("[DefaultPay] pay(): no pay plugin configured.");
        // 1002 is the failure code in PaymentResult; neither the activity nor the params are read.
        PaymentResult paymentResult = new PaymentResult();
        paymentResult.setResult(1002);
        paymentResult.setMessage("no pay plugin configured.");
        CallbackManager.getInstance().onPaymentCallback(paymentResult);
    }
}
