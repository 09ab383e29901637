/* Stand-in for the U8 framework: the pay plugin a channel bridge implements. */
package com.u8.sdk;

public interface IPay {
    boolean isSupportMethod(String methodName);

    void pay(PayParams payParams);
}
