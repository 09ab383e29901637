/*
 * Serves as the SDK's process-wide entry point: a lazily created singleton whose init stores the
 * game's config, queues four init modules into StateManage and starts the first pre-consent one.
 * It then listens on the LiveDataBus initFinish channel to report total init cost once. The
 * remaining methods are thin bridges that read the current activity or config from CacheFactory
 * repositories and hand off to UI, H5, TapTap or config-refresh helpers. startTime is the only
 * state shared between init and the finish observer.
 */
package com.q1.sdk.core;

import com.q1.sdk.pop.PopViewObserver;
import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.InitEnum;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.entity.SdkConfigInner;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.EnvironmentUseCase;
import com.q1.sdk.common.usecase.TapTapHelper;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.core.module.ad.InitAdModule;
import com.q1.sdk.core.module.config.InitConfigModule;
import com.q1.sdk.core.module.q1.InitQ1Module;
import com.q1.sdk.core.module.thirdsdk.InitThirdModule;
import com.q1.sdk.entity.SdkConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Q1Sdk {

    /**
     * Marked volatile so the double-checked locking in sharedInstance never hands another thread a
     * partially constructed instance.
     */
    public static volatile Q1Sdk sInstance;
    public static boolean isFloatResumeShow = false;
    public InitEnum mInitEnum;
    /**
     * Captured in init; the finish observer subtracts it from its own timestamp, so a start of
     * 1000 and a finish of 3500 report a cost of 2500.
     */
    public long startTime;
    /**
     * Forever observer on initFinish that reports the init_finish entity with its stream_cost,
     * then the content-provider cost and the total cost. A JSON conversion failure only prints the
     * stack trace, and the core init-end report still runs.
     */
    public final Observer<Boolean> mInitFinishObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean initFinish) {
            Q1LogUtils.w(Q1LogTagType.INIT, "Q1sdk.init()，initFinish");
            InitModuleEntity initEntity = new InitModuleEntity("init_finish", true, "sdk所有模块都初始化完成", true);
            long finishInitTime = System.currentTimeMillis();
            initEntity.setStream_cost(String.valueOf(finishInitTime - startTime));
            String str = GsonUtils.toJson(initEntity);
            try {
                HashMap<String, Object> params = new HashMap<>();
                params.put("initStatus", new JSONObject(str));
                ReportApi.action("q1SdkInit")
                        .params(params)
                        .target(ReportTarget.THINKING_SDK)
                        .track();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //记录sdk初始化完成事件
            long costTime = finishInitTime - startTime;
            Long contentProviderCostTotal = InitContentProviderCostHelper.sharedInstance().getProviderCostTotal();
            InitCoreReportHelper.sharedInstance().reportSdkInitEnd(contentProviderCostTotal, costTime);

            // Removing itself inside onChanged makes the report one-shot for each registration
            // made by init.
            LiveDataBus.get().with(BusForeverConstant.Init.initFinish, Boolean.class).removeObserver(this);
        }
    };

    /**
     * The outer null test avoids locking once the instance exists; the inner test inside the lock
     * stops two racing threads from both constructing one.
     */
    public static Q1Sdk sharedInstance() {
        if (sInstance == null) {
            synchronized (Q1Sdk.class) {
                if (sInstance == null) {
                    sInstance = new Q1Sdk();
                }
            }
        }
        return sInstance;
    }

    public void init(SdkConfig sdkConfig) {
        Log.d("Q1SDK", "Q1Sdk init call");
        // When the repository already reports the SDK as initialised, the call is reported as a
        // restart and returns before startTime, the config or the queues are touched.
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isSdkInit()) {
            ReportApi.action(ReportConstants.Q1_RESTART)
                    .target(ReportTarget.THINKING_SDK)
                    .track();
            Q1LogUtils.d(Q1LogTagType.INIT, "Q1SDK has already initialized.");
            return;
        }
        startTime = System.currentTimeMillis();
        Q1LogUtils.w(Q1LogTagType.INIT, "Q1sdk.init()");
        // The config is stored before initTask below starts the first module.
        CacheFactory.obtainRepository(GameConfigRepository.class).setSdkConfig(new SdkConfigInner().builder(sdkConfig));
        // Modules start in this enqueue order, config first and ad last; initTask(false) starts
        // only the head of the pre-consent queue.
        StateManage.getInstance().addQueue(new InitConfigModule());
        StateManage.getInstance().addQueue(new InitThirdModule());
        StateManage.getInstance().addQueue(new InitQ1Module());
        StateManage.getInstance().addQueue(new InitAdModule());
        StateManage.getInstance().initTask(false);
        // onStart is sent here only when the privacy repository has not flagged it for reporting
        // on start.
        if (!CacheFactory.obtainRepository(PrivacyRepository.class).isReportOnStart()) {
            ReportApi.action("onStart")
                    .target(ReportTarget.THINKING_SDK)
                    .target(ReportTarget.BC_START)
                    .track();
        }

        // This observer is attached after initTask(false) has run; StateManage posts initFinish
        // only from its consent branch, once the after-consent queue is empty.
        LiveDataBus.get().with(BusForeverConstant.Init.initFinish, Boolean.class).observeForever(mInitFinishObserver);
        PopViewObserver.register();
        Log.i("Q1SDK", "当前方案：" + CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getName());
    }

    public Integer sdkType = null;

    /**
     * Detects a channel build by whether the ChannelUser class can be loaded, caching 1 or 0 in
     * sdkType so the reflection lookup runs only on the first call.
     */
    public boolean isChannelSDK() {
        if (sdkType == null) {
            try {
                Class.forName("com.q1.sdk.channel.ChannelUser");
                sdkType = 1;
            } catch (ClassNotFoundException e) {
                sdkType = 0;
            }
        }
        return sdkType == 1;
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * Opens the domain in an H5 fragment over the activity currently held by ContextRepository.
     */
    public void openH5Url(String domain, boolean isPortrait, int dialogType) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        H5FragmentHelper.getInstance().openH5Fragment(activity, domain);
    }

    public InitEnum getInitEnum() {
        return mInitEnum;
    }

    public void setActivity(Activity activity) {
        String domain = CacheFactory.obtainUseCase(ConfigUseCase.class).getDomain();
        Q1LogUtils.d(Q1LogTagType.INIT, "setActivity:" + domain);
        // An empty domain from the config use case shows the auth tip dialog with the
        // not-found-domain text.
        if (TextUtils.isEmpty(domain)) {
            UIManager.getInstance().show(CommonUIWindow.AuthTipDialog, ResUtils.getString(R.string.q1_not_find_domain_tips));
        }
    }

    /**
     * 更新游戏版本号
     */
    public void showUpdateApkDialog(String url, String versionName, boolean isMandatoryUpdate) {
        // All checks and the dialog run on the UI thread of the stored activity.
        CacheFactory.obtainRepository(ContextRepository.class).getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    Q1LogUtils.e(Q1LogTagType.USER_CENTER, "url is null!");
                    return;
                }
                int indexNum = url.indexOf(".apk");
                if (indexNum == -1) {
                    Q1LogUtils.e(Q1LogTagType.USER_CENTER, "url connection exception ,please check url type.");
                    return;
                }

                final UpdateApkBuilder builder = new UpdateApkBuilder();
                builder.setUrl(url);
                builder.setVersionName(versionName);
                builder.setMandatoryUpdate(isMandatoryUpdate);

                UIManager.getInstance().show(CommonUIWindow.UpdateApkDialog, builder);
            }
        });
    }

    public void setEnvironment(int environment) {
        // Setting the same environment code does nothing, so neither config request is repeated.
        if (environment == CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment()) {
            Q1LogUtils.i(Q1LogTagType.INIT, "setEnvironment() 环境代号相同，不进行处理");
            return;
        }
        CacheFactory.obtainRepository(GameConfigRepository.class).setEnvironment(environment);
        //切换接口环境，重新请求config
        CacheFactory.obtainUseCase(EnvironmentUseCase.class).getConfigForEnvironmentChange();
        //切换接口环境，重新请求devConfig
        CacheFactory.obtainUseCase(DevelopConfigUseCase.class).doGetDevelopConfig();
    }

    /**
     * 转换成对外看到的参数
     */
    public SdkConfig convertConfig() {
        // Maps the internal config to the public type by serialising it to JSON and parsing it
        // back. On a parse failure, the developer exception listener is told to compare the two
        // classes' fields and null is returned, so callers must handle null.
        String tt = GsonUtils.toJson(CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig());
        try {
            return GsonUtils.toBean(tt, SdkConfig.class);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("Q1Sdk.convertConfig() 确认SdkConfigInner与SdkConfig字段是否相同");
            return null;
        }
    }

    /**
     * Both TapTap bridges pass the activity from ContextRepository along with the caller's
     * argument.
     */
    public boolean tapTapOpenReviewInTapTap(String channelTag) {
        return TapTapHelper.openReviewInTapTap(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), channelTag);
    }

    public void tapTapUpdateGame(IQ1Callback callback) {
        TapTapHelper.updateGame(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), callback);
    }

    public void setInitEnum(InitEnum initEnum) {
        this.mInitEnum = initEnum;
    }
}
