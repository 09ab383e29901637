/*
 * Stand-in for the U8 framework's game-facing entry: starts U8SDK and its plugins, and turns
 * U8SDK's results into U8InitListener calls (1/2 init, 4/5 login, 10/11/33/34 pay, the rest
 * onResult).
 */
package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;

public class U8Platform {
    private static U8Platform instance;
    private U8InitListener initListener;

    public static synchronized U8Platform getInstance() {
        if (instance == null) {
            instance = new U8Platform();
        }
        return instance;
    }

    public void init(Activity activity, final U8InitListener listener) {
        initListener = listener;
        U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                switch (code) {
                    case 1:
                    case 2:
                        initListener.onInitResult(code, msg);
                        break;
                    case 5:
                        initListener.onLoginResult(code, null);
                        break;
                    case 10:
                    case 11:
                    case 33:
                    case 34:
                        initListener.onPayResult(code, msg);
                        break;
                    default:
                        initListener.onResult(code, msg);
                        break;
                }
            }

            @Override
            public void onLoginResult(UToken token) {
                initListener.onLoginResult(token.isSuc() ? 4 : 5, token);
            }

            @Override
            public void onSwitchAccount(UToken token) {
                if (token.isSuc()) {
                    initListener.onSwitchAccount(token);
                } else {
                    initListener.onLoginResult(5, token);
                }
            }

            @Override
            public void onLogout() {
                initListener.onLogout();
            }
        });
        U8SDK.getInstance().init(activity);
        U8User.getInstance().init();
        U8Pay.getInstance().init();
    }

    public void login(Activity activity) {
        U8User.getInstance().login();
    }

    public void logout() {
        U8User.getInstance().logout();
    }

    public void switchAccount() {
        U8User.getInstance().switchLogin();
    }

    public void realNameRegister() {
        U8User.getInstance().realNameRegister();
    }

    public void showAccountCenter() {
        U8User.getInstance().showAccountCenter();
    }

    public void queryAntiAddiction() {
        U8User.getInstance().queryAntiAddiction();
    }

    public void submitExtraData(UserExtraData extraData) {
        U8User.getInstance().submitExtraData(extraData);
    }

    public void pay(Activity activity, PayParams params) {
        U8Pay.getInstance().pay(params);
    }

    /** The user plugin runs the channel's exit when it has one; else the game shows its own dialog. */
    public void exitSDK(U8ExitListener listener) {
        if (U8User.getInstance().isSupport("exit")) {
            U8User.getInstance().exit();
        } else if (listener != null) {
            listener.onGameExit();
        }
    }
}
