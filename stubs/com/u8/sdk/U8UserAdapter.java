/* Stand-in for the U8 framework: IUser with empty bodies. */
package com.u8.sdk;

public abstract class U8UserAdapter implements IUser {
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void login() {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void submitExtraData(UserExtraData data) {
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void realNameRegister() {
    }
}
