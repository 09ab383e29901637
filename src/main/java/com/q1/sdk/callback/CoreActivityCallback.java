/*
 * Bridges the host activity's lifecycle into the SDK's reporting and subsystems. Most callbacks
 * first report the event through InitCoreReportHelper, then drive the sensor helper, the
 * permission and QQ-share use cases, the Advertiser or the push library as that event needs.
 * onCreate bumps a persisted start counter. onCreate, onPause and onResume tag their reports with
 * whether the class name from Q1MetaUtils.getUnityActivity() is at the top of the running task.
 * onResume runs its checks, resume tracking and debug tip only once ConfigUseCase reports
 * initialization, while onPause sends its tracking events unconditionally.
 */
package com.q1.sdk.callback;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.common.app.ContextManager;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.Advertiser;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.OnlineTimeUseCase;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.emulator.AppCheckHelper;
import com.q1.sdk.core.InitCoreReportHelper;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.q1.sdk.push.Q1PushLibrary;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.SensorHelper;
import com.q1.sdk.utils.TimeUtils;

import java.util.List;

public class CoreActivityCallback implements IActivityCallback {
    /**
     * Set in attachBaseContext to the activity this callback is attached to.
     */
    public Activity mActivity;
    /**
     * Launch count produced by the latest onCreate, read from AppRepository and raised by one
     * before being written back.
     */
    public int start_count = 0;

    @Override
    public void attachBaseContext(Activity activity, Context newBase) {
        mActivity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        InitCoreReportHelper.sharedInstance().reportLifecycleActivityResult(requestCode, resultCode, data);
        // Every activity result goes to both the permission and QQ-share use cases, whatever its
        // requestCode.
        CacheFactory.obtainUseCase(PermissionUseCase.class).onActivityResult(requestCode, resultCode, data);
        CacheFactory.obtainUseCase(QqShareUseCase.class).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SensorHelper.getInstance().init();
        // The stored count is read, incremented and saved before reporting; e.g. a stored 4
        // becomes 5, 5 is persisted, and 5 is reported.
        start_count = CacheFactory.obtainRepository(AppRepository.class).getStartCount() + 1;
        CacheFactory.obtainRepository(AppRepository.class).setStartCount(start_count);
        // A null savedInstanceState marks a fresh creation rather than one restored after the
        // activity was recreated.
        InitCoreReportHelper.sharedInstance().reportLifecycleOnCreate(start_count, (savedInstanceState == null), isMainActivity());
    }

    @Override
    public void onDestroy() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnDestroy();
        Advertiser.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        InitCoreReportHelper.sharedInstance().reportLifecycleNewIntent();
    }

    @Override
    public void onPause() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnPause(isMainActivity());
        // Stopping the sensor here pairs with registerListener in onResume, so the sensor only
        // listens while the activity is resumed.
        SensorHelper.getInstance().stop();
        //行为 on_pause
        ReportApi.action("on_pause")
                .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
                .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .target(ReportTarget.THINKING_GAME).track();
        // Records the current time as the latest-append-time user property on the THINKING_GAME
        // target.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(ReportConstants.LATEST_APPENDTIME, TimeUtils.currentTime())
                .addThinking(ReportTarget.THINKING_GAME).userSet();
        // One onPause action is sent to both the THINKING_SDK and BC_START targets.
        ReportApi.action("onPause").target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START).track();

        Advertiser.getInstance().onPause();

        Q1PushLibrary.onPause();
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        CacheFactory.obtainUseCase(PermissionUseCase.class).onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same permission result is given to the permission use case first and then to the
        // Advertiser.
        Advertiser.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnRestart();
    }

    @Override
    public void onResume() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnResume(isMainActivity());
        SensorHelper.getInstance().registerListener();
        // Before initialization finishes, resume stops after the lifecycle report and sensor
        // registration. That skips the root and app checks, online-time tracking, the Advertiser
        // resume, both resume events and the debug tip.
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).checkInited()) {
            return;
        }
        //resume时检查ROOT
        AppCheckHelper.checkRoot();
        AppCheckHelper.checkAppValid();
        CacheFactory.obtainUseCase(OnlineTimeUseCase.class).onResume();
        Advertiser.getInstance().onResume();
        ReportApi.action("onResume").target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START).track();

        //行为 on_resume
        ReportApi.action("on_resume")
            .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
            .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
            .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
            .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
            .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
            .target(ReportTarget.THINKING_GAME).track();
        // In the debug environment a tip is shown on every resume, with a different text when
        // Q1MetaUtils.isBanShu() is true.
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            if (Q1MetaUtils.isBanShu()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "版署版本-当前处于测试环境");
            } else {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "当前处于测试环境");
            }

        }

        // A new AgeStrategySign is built on each resume, so it keeps no state between resumes.
        new AgeStrategySign().onResume();
    }

    @Override
    public void onStart() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStart();
    }

    @Override
    public void onStop() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        InitCoreReportHelper.sharedInstance().reportLifecycleWindowFocus(hasFocus);
    }

    /**
     * Returns true only when the foreground task's top activity has exactly the configured class
     * name. It returns false if the activity service is missing, getRunningTasks throws, the list
     * is empty, topActivity is null, or no name is configured.
     */
    private boolean isMainActivity() {
        String mainActivityName = Q1MetaUtils.getUnityActivity();
        Context context = ContextManager.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> taskList;
        try {
            // Asks for at most one task, the most recent, whose topActivity is compared below.
            taskList = am.getRunningTasks(1);
        } catch (Exception e) {
            return false;
        }
        if (!taskList.isEmpty()) {
            //当前栈顶的activity
            ComponentName cn = taskList.get(0).topActivity;
            if (cn != null) {
                String topActivityClassName = cn.getClassName();
                return mainActivityName != null && mainActivityName.equals(topActivityClassName);
            }
        }
        return false;
    }
}
