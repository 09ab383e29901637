/*
 * Stand-in for the union SDK's middle layer: turns the channel's result codes into the game's
 * SQUnionSDKListener calls (1/2 init, 8/9 logout, 10/11/33 pay) and passes a channel login on as
 * the game's login token (a switch of account when one was asked for).
 */
package com.dratalix.union.open.channel;

import com.dratalix.union.log.SdkLogger;
import com.dratalix.union.open.bean.ParamTokenVerify;
import com.dratalix.union.open.game.SQUnionSDKListener;

import java.util.ArrayList;
import java.util.List;

public class SQMiddleController {
    private static SQMiddleController instance;
    private final List<SQUnionSDKListener> listeners = new ArrayList<>();
    private boolean switching;

    public static synchronized SQMiddleController getInstance() {
        if (instance == null) {
            instance = new SQMiddleController();
        }
        return instance;
    }

    public void addListener(SQUnionSDKListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SQUnionSDKListener listener) {
        listeners.remove(listener);
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    public void onResult(int code, String msg) {
        SdkLogger.log("onResult " + code + " " + msg);
        for (SQUnionSDKListener l : new ArrayList<>(listeners)) {
            switch (code) {
                case 1:
                    l.onInitSuccess();
                    break;
                case 2:
                    l.onInitFailed(msg);
                    break;
                case 5:
                    l.onLoginFailed(msg);
                    break;
                case 8:
                    l.onLogout();
                    break;
                case 9:
                    l.onLogoutFailed(msg);
                    break;
                case 10:
                    l.onPaySuccess(msg);
                    break;
                case 11:
                    l.onPayFailed(msg);
                    break;
                case 33:
                    l.onPayCancel();
                    break;
                default:
                    l.onOtherResult(code, msg, null);
                    break;
            }
        }
    }

    public void doChannelSDKTokenVerify(ParamTokenVerify param) {
        boolean isSwitch = switching;
        switching = false;
        for (SQUnionSDKListener l : new ArrayList<>(listeners)) {
            if (param == null || param.getToken() == null) {
                l.onLoginFailed("no token");
            } else if (isSwitch) {
                l.onSwitchAccount(param.getToken());
            } else {
                l.onLoginSuccess(param.getToken());
            }
        }
    }
}
