/*
 * Forwards a payment to the U8 platform after ChannelUtils converts the SDK's pay parameters into
 * U8's own PayParams type.
 */
package com.q1.sdk.channel;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.interf.IPay;
import com.u8.sdk.platform.U8Platform;

public class ChannelPay implements IPay {

    @Override
    public void pay(Activity activity, PayParams payParams) {
        U8Platform.getInstance().pay(activity, ChannelUtils.transformPayParams(payParams));
    }
}
