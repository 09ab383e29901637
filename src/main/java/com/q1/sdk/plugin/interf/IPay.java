/*
 * Takes one call: pay with the game's activity and order parameters.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;

/**
 * 支付插件.
 */
public interface IPay {
    void pay(Activity activity, PayParams payParams);
}
