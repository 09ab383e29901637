/* Stand-in for the U8 framework: hands user calls to the user plugin (meta-data U8_USER_PLUGIN). */
package com.u8.sdk.plugin;

import com.u8.sdk.IUser;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;

public class U8User {
    private static U8User instance;
    private IUser userPlugin;

    public static synchronized U8User getInstance() {
        if (instance == null) {
            instance = new U8User();
        }
        return instance;
    }

    public void init() {
        userPlugin = (IUser) U8SDK.getInstance().newPlugin("U8_USER_PLUGIN");
    }

    public boolean isSupport(String method) {
        return userPlugin != null && userPlugin.isSupportMethod(method);
    }

    public void login() {
        if (userPlugin != null) userPlugin.login();
    }

    public void switchLogin() {
        if (userPlugin != null) userPlugin.switchLogin();
    }

    public void logout() {
        if (userPlugin != null) userPlugin.logout();
    }

    public void exit() {
        if (userPlugin != null) userPlugin.exit();
    }

    public boolean showAccountCenter() {
        return userPlugin != null && userPlugin.showAccountCenter();
    }

    public void submitExtraData(UserExtraData data) {
        if (userPlugin != null) userPlugin.submitExtraData(data);
    }

    public void queryAntiAddiction() {
        if (userPlugin != null) userPlugin.queryAntiAddiction();
    }

    public void realNameRegister() {
        if (isSupport("realNameRegister")) userPlugin.realNameRegister();
    }
}
