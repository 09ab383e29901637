/*
 * Stand-in for the union SDK's game-facing entry: finds the channel's bridge
 * (com.dratalix.union.channel.ChannelSdkApi, by name), registers the game's listener with
 * SQMiddleController and hands every call to the bridge.
 */
package com.dratalix.union.open.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dratalix.union.log.SdkLogger;
import com.dratalix.union.open.bean.PayInfo;
import com.dratalix.union.open.bean.RoleInfo;
import com.dratalix.union.open.channel.AbsChannelSdk;
import com.dratalix.union.open.channel.SQMiddleController;

public class SQUnionSdk {
    private static final String CHANNEL_SDK = "com.dratalix.union.channel.ChannelSdkApi";
    public static final int FUNCTION_SWITCH_ACCOUNT = 1;
    private static SQUnionSdk instance;
    private AbsChannelSdk channel;

    public static synchronized SQUnionSdk getInstance() {
        if (instance == null) {
            instance = new SQUnionSdk();
        }
        return instance;
    }

    private AbsChannelSdk channel() {
        if (channel == null) {
            try {
                channel = (AbsChannelSdk) Class.forName(CHANNEL_SDK).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no channel bridge " + CHANNEL_SDK, e);
            }
        }
        return channel;
    }

    public void init(Activity activity, SQUnionSDKListener listener) {
        SQMiddleController.getInstance().addListener(listener);
        channel().setCurGameActivity(activity);
        channel().initSDK();
    }

    public void removeSDKListener(SQUnionSDKListener listener) {
        SQMiddleController.getInstance().removeListener(listener);
    }

    public boolean isFunctionSupported(int function) {
        return channel().isSupport(function);
    }

    public void callFunction(Activity activity, int function) {
        if (function == FUNCTION_SWITCH_ACCOUNT) {
            SQMiddleController.getInstance().setSwitching(true);
        }
        channel().callFunction(function);
    }

    public void login(Activity activity) {
        channel().login();
    }

    public void logout(Activity activity) {
        channel().logout();
    }

    public void pay(Activity activity, PayInfo payInfo, RoleInfo roleInfo) {
        channel().pay(payInfo, roleInfo);
    }

    public void submitRoleInfo(RoleInfo roleInfo, int dataType) {
        roleInfo.setDataType(dataType);
        channel().submitExtraData(roleInfo);
    }

    public void exit(Activity activity) {
        channel().exit();
    }

    public void onCreate(Activity activity) {
        channel().setCurGameActivity(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
        channel().setCurGameActivity(activity);
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        SdkLogger.log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        channel().onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        channel().onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        channel().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
