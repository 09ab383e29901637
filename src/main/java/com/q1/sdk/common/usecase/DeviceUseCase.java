/*
 * Gives access to device identifiers from DeviceRepository, plus screen-width, notch and exit
 * helpers that use the Activity held by ContextRepository. The first time getImei finds a
 * non-empty IMEI, it also sends a one-time adCheck report from an IO thread after a short delay.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.DigestUtils;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class DeviceUseCase implements IUseCase {

    /**
     * Set on the first non-empty IMEI read, so adCheck is reported once for each DeviceUseCase
     * instance.
     */
    public boolean isReportImei = false;

    public String getImei() {
        String imei = CacheFactory.obtainRepository(DeviceRepository.class).getImei();
        // A null or empty IMEI returns an empty string without setting the flag, so the report
        // waits for a later call that finds one.
        if (TextUtils.isEmpty(imei)) {
            return "";
        }
        if (!isReportImei) {
            isReportImei = true;
            Q1LogUtils.i(Q1LogTagType.COMMON, "get phone info for getImei:" + imei);
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The 500 ms sleep runs on the IO pool, not on the caller's thread; if it
                        // is interrupted, the report is still sent right away.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ReportApi.action("adCheck")
                            .target(ReportTarget.THINKING_SDK)
                            .target(ReportTarget.BC_START)
                            .newCall()
                            .track();
                }
            });
        }
        return imei;
    }

    public String imeiMD5() {
        // With no IMEI this hashes the empty string, and a first non-empty read made here also
        // sends the adCheck report.
        return DigestUtils.getMD5(getImei());
    }

    public String getDrmId() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getDrmId();
    }

    public String getUuid() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
    }

    public String getOldUuid() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid();
    }

    public String getAndroidId() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId();
    }

    public String getOaidSync() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getOaid();
    }

    public int getScreenWidth() {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Display.getWidth gives the default display's width in pixels, and a null Activity here
        // throws.
        return ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }

    public void exit() {
        // finish runs first, then the process stops with status 0; an Exception or Error, such as
        // one from a null Activity, is caught, and then the process is not stopped.
        try {
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            activity.finish();
            Runtime.getRuntime().exit(0);
            System.exit(0);
        } catch (Exception | Error e) {
            e.getStackTrace();
        }
    }

    public boolean isFullScreenWithNotch(){
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Before Android P (API 28) there is no display-cutout mode, so the method returns false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Q1LogUtils.d(Q1LogTagType.COMMON, "NeverBar:" + lp.layoutInDisplayCutoutMode);

            // Only SHORT_EDGES counts as full screen with a notch; any other cutout mode gives
            // false.
            if(lp.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES){
                return true;
            }
        }
        return false;
    }
}
