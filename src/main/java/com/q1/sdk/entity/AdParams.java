/*
 * Mutable holder of ad values: payment count, login and registration results, level and role name.
 * Its only behaviour is toString, which a patch may replace.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class AdParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 付费数
     */
    public double payNum;

    /**
     * 是否登录成功
     */
    public boolean loginResult;

    /**
     * 是否注册成功
     */
    public boolean registerResult;

    /**
     * 当前用户等级
     */
    public int level;

    /**
     * 游戏内角色名字
     */
    public String roleName;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2534, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, payNum 6, loginResult true, registerResult false, level 3 and roleName
        // "abc" give AdParams{payNum=6.0, loginResult=true, registerResult=false, level=3,
        // roleName='abc'}; a null roleName prints as 'null'.
        return "AdParams{" +
                "payNum=" + payNum +
                ", loginResult=" + loginResult +
                ", registerResult=" + registerResult +
                ", level=" + level +
                ", roleName='" + roleName + '\'' +
                '}';
    }
}
