/*
 * Sends one q1SdkInit tracking event to the THINKING_SDK report target that describes an SDK
 * initialisation error.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.usecase.interf.IUseCase;

import java.util.HashMap;

public class InitUseCase implements IUseCase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void reportInitError(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 1548, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entity's fields are fixed. Only the two arguments vary: str is stored as error_code
        // and str2 as message.
        InitModuleEntity initModuleEntity = new InitModuleEntity("init_error", true, "Q1SDK初始化错误", true);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("initStatus", initModuleEntity);
        hashMap.put("message", str2);
        hashMap.put("error_code", str);
        ReportApi.action("q1SdkInit").params(hashMap).target(ReportTarget.THINKING_SDK).track();
    }
}
