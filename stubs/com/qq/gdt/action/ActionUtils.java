/* Stand-in for the Tencent GDT action SDK's game events, which no registry here serves: hands each event to GDTAction. */
package com.qq.gdt.action;

public class ActionUtils {
    public static void onCreateRole(String roleName) {
        GDTAction.logAction("CREATE_ROLE:" + roleName);
    }

    public static void onUpdateLevel(int level) {
        GDTAction.logAction("UPDATE_LEVEL:" + level);
    }

    public static void onLogin(String method, boolean isSuccess) {
        GDTAction.logAction("LOGIN:" + method + "," + isSuccess);
    }
}
