/*
 * Sets up the advertising singleton once the user has agreed to privacy, then starts active-time
 * and purchase-config work and reports the ad module as done. It runs as a task whose callback is
 * the module that created it. The steps in onRunning go in a fixed order: mark privacy agreement,
 * init with the application, onCreate, then the user id and privacy status.
 */
package com.q1.sdk.core.module.ad;

import com.q1.sdk.Advertiser;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.AppUseCase;
import com.q1.sdk.common.usecase.PayPurchaseUseCase;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;

public class AdOptionalAfter extends IRequiredTask {
    public AdOptionalAfter(ITaskCallback taskCallback) {
        super(taskCallback);
    }
    
    @Override
    public void onRunning() {
        // Agreement is marked before init is called, so init runs with consent already set.
        Advertiser.getInstance().setAgreePrivacy(true);
        Advertiser.getInstance().init(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        Advertiser.getInstance().onCreate();
        String uuid = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        Advertiser.getInstance().setUserUniqueId(uuid);
        Advertiser.getInstance().setPrivacyStatus(1);
        CacheFactory.obtainUseCase(AppUseCase.class).getActiveTime();
        PayPurchaseUseCase payPurchaseUseCase = CacheFactory.obtainUseCase(PayPurchaseUseCase.class);
        payPurchaseUseCase.parsePayPurchaseConfig();
        // Success is reported only after every step above returned without throwing.
        reportModule("q1SdkInit", new InitModuleEntity("init_ad", true, "广告初始化成功", true));
    }
}
