/*
 * Connects the init flow to LiveDataBus: the constructor registers forever observers, and the
 * dispatch methods post the values they receive. A value posted on the setting-finish channel
 * starts the privacy policy check. A value posted on the agree-privacy channel reports init,
 * checks the clipboard for ad info and calls StateManage.initTask with agreement set. A separate
 * report-event observer handles the userLogin action by closing the QR code effect and hiding the
 * age display.
 */
package com.q1.sdk.core.module;

import android.text.TextUtils;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.usecase.AdInfoUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.pop.strategy.AgeStrategySign;

/**
 * @描述 初始化事件监听
 */

public class InitObserver {
    /**
     * Each instance registers its own observers with observeForever, and nothing here removes
     * them.
     */
    public InitObserver(){
        initFinishObserver();
        agreePrivacyObserver();
    }

    public void dispatchInitFinish(boolean success){
        LiveDataBus.get().with(BusForeverConstant.Init.appSettingFinish, Boolean.class).postValue(success);
    }

    public void dispatchAgreePrivacy(boolean success) {
        LiveDataBus.get().with(BusForeverConstant.Init.agreePrivacy, Boolean.class).postValue(success);

    }

    /**************************************监听**********************************************/

    /**
     * 初始化完成之后，隐私协议
     */
    private void initFinishObserver() {
        LiveDataBus.get().with(BusForeverConstant.Init.appSettingFinish, Boolean.class)
                .observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean success) {
                        //检测协议
                        PrivacyContext.getInstance().checkPrivacyPolicy();
                    }
                });


        LiveDataBus.get().with(BusForeverConstant.Report.checkEvent, ReportRequest.class)
                .observeForever(new Observer<ReportRequest>() {
            @Override
            public void onChanged(ReportRequest result) {
                // A null request, or one with an empty action, is logged as a warning and ignored.
                if (result == null || TextUtils.isEmpty(result.getAction())) {
                    Q1LogUtils.w(Q1LogTagType.REPORT, "UserReceiver[checkEvent] return, result is null.");
                    return;
                }
                switch (result.getAction()) {
                    // Only userLogin has an effect; every other action falls through to the
                    // default, which does nothing.
                    case "userLogin":
                    //关闭二维码的效果
                    PopBizUtils.closeQrCodeEffect();
                    new AgeStrategySign().hideAge();
                    break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * 同意隐私协议之后，上报初始化并继续初始化任务
     */
    private void agreePrivacyObserver() {
        LiveDataBus.get().with(BusForeverConstant.Init.agreePrivacy, Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasShow) {
                // The posted boolean is not read, so any agree-privacy post reports init and
                // continues with agreement set to true.
                ReportManager.getInstance().reportInit(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
                CacheFactory.obtainUseCase(AdInfoUseCase.class).checkClipboard();
                StateManage.getInstance().initTask(true);
            }
        });
    }

    /**************************************监听**********************************************/
}
