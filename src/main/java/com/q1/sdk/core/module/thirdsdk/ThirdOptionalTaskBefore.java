/*
 * Runs the third-party setup done before the privacy policy is accepted. It initialises the APM
 * helper and the push library with the Application. It then initialises TapTapHelper with the
 * current Activity and the client ID and token that Q1MetaUtils supplies, and reports success.
 * InitThirdModule creates it as the pre-agreement optional task.
 */
package com.q1.sdk.core.module.thirdsdk;

import android.app.Activity;
import android.app.Application;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.platform.Q1ApmHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.TapTapHelper;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;
import com.q1.sdk.push.Q1PushLibrary;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 协议前置任务
 */
public class ThirdOptionalTaskBefore extends IRequiredTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThirdOptionalTaskBefore(ITaskCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public void onRunning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2533, new Class[0], void.class).isSupported) {
            return;
        }
        Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // APM and push are initialised here; the post-agreement task later only notifies them of
        // consent.
        Q1ApmHelper.init(application);
        Q1PushLibrary.init(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        TapTapHelper.init(activity, Q1MetaUtils.getTapClientId(), Q1MetaUtils.getTapClientToken());
        // Same entity as the post-agreement report except for the final false.
        reportModule("q1SdkInit", new InitModuleEntity("init_third", true, "第三方sdk初始化成功", false));
    }
}
