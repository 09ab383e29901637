/* Stand-in for the U8 framework: what U8SDK tells the platform layer. */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public interface IU8SDKListener {
    void onResult(int code, String msg);

    void onLoginResult(UToken token);

    void onSwitchAccount(UToken token);

    void onLogout();
}
