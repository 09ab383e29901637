/* Stand-in for the U8 framework: the user plugin a channel bridge implements. */
package com.u8.sdk;

public interface IUser {
    boolean isSupportMethod(String methodName);

    void login();

    void switchLogin();

    void logout();

    void exit();

    void submitExtraData(UserExtraData data);

    boolean showAccountCenter();

    void queryAntiAddiction();

    void realNameRegister();
}
