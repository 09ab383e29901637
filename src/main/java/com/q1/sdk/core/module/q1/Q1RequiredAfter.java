/*
 * Required post-agreement task of InitQ1Module. It turns on the reporter-on-start flag, requests
 * notifications, detects whether the device is an emulator, and sends the launch report events. It
 * finishes by reporting "init_q1" success with a final flag of true. It relies on the application
 * context and the start count set up by BizToolTask.
 */
package com.q1.sdk.core.module.q1;

import android.content.Context;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;
import com.q1.sdk.common.utils.EmulatorUtils;
import com.q1.sdk.common.utils.NotificationUtils;
import com.q1.sdk.common.utils.emulator.EmulatorItemChecker;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;

public class Q1RequiredAfter extends IRequiredTask {

    public Q1RequiredAfter(ITaskCallback callback) {
        super(callback);
    }

    /**
     * Chooses between two emulator checks based on the current config's useNewFun flag and stores
     * only a positive result.
     */
    private void getEmulator() {
        Context context = CacheFactory.obtainRepository(ContextRepository.class)
                .getApplicationContext();
        boolean isEmulator;

        //模拟器检查
        EmulatorItemChecker itemChecker = new EmulatorItemChecker();
        // When useNewFun is true, EmulatorItemChecker alone decides.
        if (ConfigBean.getCurrConfig().customConfig.useNewFun) {
            isEmulator = itemChecker.isEmulator(ConfigBean.getCurrConfig(), context);
        } else {
            // Otherwise EmulatorUtils decides, and the item checker still runs but its return
            // value is discarded.
            isEmulator = EmulatorUtils.isEmulator(context);
            itemChecker.isEmulator(ConfigBean.getCurrConfig(), context);
        }
        //是否模拟器
        if (isEmulator) {
            CacheFactory.obtainRepository(DeviceRepository.class)
                    .setEmulator(true);
        }
    }

    /**
     * Sends six launch reports in a fixed order: openSdk, on_start, onCreate, the game-start
     * count, ReportManager.onCreate, and the SDK-init event.
     */
    private void onCreateReport() {
        /*************************broadcast开始*******************************/
        ReportApi.action("openSdk")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .track();

        // Derives isFirst from the start count that BizToolTask incremented. A count of 0 or 1
        // gives 1; a count of 2 gives 0.
        int isFirstOpen = 0;
        int num = CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes();
        if (num <= 1) {
            isFirstOpen = 1;
        }
        ReportApi.action("on_start")
                .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
                .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .params("isFirst", isFirstOpen)
                .target(ReportTarget.THINKING_GAME)
                .track();
        /*************************broadcast开始*******************************/
        /*************************初始化SDK*******************************/
        ReportApi.action("onCreate")
                .target(ReportTarget.BC_START)
                .target(ReportTarget.THINKING_SDK)
                .ext(CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getHardwareInfo())
                .track();
        /*************************初始化SDK*******************************/
        /*************************游戏启动计数*******************************/
        ReportApi.action(ReportConstants.Q1_GAME_START)
                .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .ext(ParamsHelper.createParams("startNum",
                        CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes()))
                .track();
        /*************************游戏启动计数*******************************/
        ReportManager.getInstance().onCreate();
        /*************************初始化SDK数数事件上报*******************************/
        ReportApi.action(ReportConstants.Q1_INIT_SDK)
                .target(ReportTarget.THINKING_SDK)
                .track();
        /*************************初始化SDK数数事件上报*******************************/
    }

    @Override
    public void onRunning() {
        // This flag is set before any report in this task is sent.
        CacheFactory.obtainRepository(PrivacyRepository.class).setReporterOnStart(true);
        // 通知
        NotificationUtils.requestNotification(
                CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
        // Emulator detection finishes before onCreateReport, so the emulator flag is already
        // stored when the launch events are sent.
        getEmulator();
        onCreateReport();
        // Same action, name and message as Q1OptionalBefore's report; only the final argument
        // differs (true here, false there).
        reportModule("q1SdkInit", new InitModuleEntity("init_q1", true, "Q1业务初始化成功", true));
    }
}
