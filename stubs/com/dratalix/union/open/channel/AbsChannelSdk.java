/* Stand-in for the union SDK: the base a channel's bridge extends; SQUnionSdk calls it, and it knows the game's activity. */
package com.dratalix.union.open.channel;

import android.app.Activity;
import android.content.Intent;

import com.dratalix.union.log.SdkLogger;
import com.dratalix.union.open.bean.PayInfo;
import com.dratalix.union.open.bean.RoleInfo;

public abstract class AbsChannelSdk {
    private Activity curGameActivity;

    public void setCurGameActivity(Activity activity) {
        curGameActivity = activity;
    }

    public Activity getCurGameActivity() {
        return curGameActivity;
    }

    public abstract boolean isSupport(int function);

    public void initSDK() {
        SdkLogger.log("channel initSDK");
    }

    public void login() {
        SdkLogger.log("channel login");
    }

    public void logout() {
        SdkLogger.log("channel logout");
    }

    public void pay(PayInfo payInfo, RoleInfo roleInfo) {
        SdkLogger.log("channel pay " + payInfo.getOrderID());
    }

    public void submitExtraData(RoleInfo roleInfo) {
        SdkLogger.log("channel submitExtraData " + roleInfo.getDataType());
    }

    public void exit() {
        SdkLogger.log("channel exit");
    }

    public void callFunction(int function) {
        SdkLogger.log("channel callFunction " + function);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed() {
    }
}
