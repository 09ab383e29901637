/*
 * Exposes the channel through U8's user interface by forwarding each supported call to the shared
 * ShenQiUnionSDK instance, which it initializes on construction.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

public class ShenQiUnionUser extends U8UserAdapter {

    /**
     * isSupportMethod accepts only these names, comparing the requested name against the array.
     */
    private String[] supportedMethods = new String[] {"login", "switchLogin", "logout", "exit", "submitExtraData", "showAccountCenter", "queryAntiAddiction"};

    public ShenQiUnionUser(Activity activity){
        // Initialization takes U8SDK's context and SDK params, so U8SDK must already hold both
        // when this runs.
        ShenQiUnionSDK.getInstance().initSDK(U8SDK.getInstance().getContext(), U8SDK.getInstance().getSDKParams());
    }

    @Override
    public void exit(){
        ShenQiUnionSDK.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String methodName){
        return Arrays.contain(this.supportedMethods, methodName);
    }

    @Override
    public void login(){
        ShenQiUnionSDK.getInstance().login();
    }

    @Override
    public void logout(){
        ShenQiUnionSDK.getInstance().logout();
    }

    @Override
    public void queryAntiAddiction() {
        // Reports a fixed result straight to U8SDK without asking the library.
        U8SDK.getInstance().onResult(29, "18");
    }

    @Override
    public void submitExtraData(UserExtraData data){
        ShenQiUnionSDK.getInstance().submitExtraData(data);
    }

    @Override
    public void switchLogin(){
        ShenQiUnionSDK.getInstance().switchAccount();
    }

    @Override
    public boolean showAccountCenter() {
        ShenQiUnionSDK.getInstance().enterGameCenter();
        // Returns true whether or not the library opened anything.
        return true;
    }
}
