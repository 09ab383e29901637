/*
 * Hands every payment request to the shared ShenQiUnionSDK instance and reports any method name as
 * supported.
 */
package com.u8.sdk;

import android.app.Activity;

public class ShenQiUnionPay implements IPay {
    public ShenQiUnionPay(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(PayParams payParams) {
        ShenQiUnionSDK.getInstance().pay(payParams);
    }
}
