/* Stand-in for the ZX device id SDK's listener, which no registry here serves. */
package com.zx.sdk.api;

public interface ZXIDListener {
    void onSuccess(ZXID zxid);

    void onFailed(int errorCode, String error);
}
