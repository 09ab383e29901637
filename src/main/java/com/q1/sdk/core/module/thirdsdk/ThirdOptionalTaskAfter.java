/*
 * Runs the third-party setup that follows acceptance of the privacy policy. In order, it
 * initialises the device ID and tells the APM helper of the agreement. It then starts the
 * advertiser channel with the Application, requests server time, sets the push library's grant
 * result to true and starts the X5 and logcat SDKs. Success is reported through the inherited
 * reportModule. InitThirdModule creates it as the post-agreement optional task.
 */
package com.q1.sdk.core.module.thirdsdk;

import android.content.Context;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.Advertiser;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.platform.Q1ApmHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.AppUseCase;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;
import com.q1.sdk.push.Q1PushLibrary;
import com.q1.sdk.utils.LogcatSdkUtil;

/**
 * 协议后置操作
 */
public class ThirdOptionalTaskAfter extends IRequiredTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThirdOptionalTaskAfter(ITaskCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public void onRunning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2532, new Class[0], void.class).isSupported) {
            return;
        }
        // The application context is read first but used only by initLogcatSdk at the end; the
        // advertiser call fetches the Application on its own.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        // 初始化设备id
        CacheFactory.obtainRepository(DeviceRepository.class).initZXID();
        // 同意协议后必须进行的apm操作
        Q1ApmHelper.onAgreePrivacyPolicy();
        // 初始化广告sdk
        Advertiser.getInstance().initChannel(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        // 获取服务器当前时间
        CacheFactory.obtainUseCase(AppUseCase.class).getServerTime();
        // 通知推送库已同意隐私协议
        Q1PushLibrary.setPolicyGrantResult(true);

        X5SdkHelper.initX5SDK();
        LogcatSdkUtil.initLogcatSdk(context);
        // Runs only after every step above returns, so an exception in any earlier step skips this
        // report; the final true is where it differs from the pre-agreement report.
        reportModule("q1SdkInit", new InitModuleEntity("init_third", true, "第三方sdk初始化成功", true));
    }
}
