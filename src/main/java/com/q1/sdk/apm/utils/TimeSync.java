/*
 * Keeps a corrected clock in static fields shared by all callers. startSync posts a runnable on
 * the main looper; it hands the HTTP request to a thread pool and schedules itself again. A
 * successful response stores the server time and an elapsedRealtime anchor, and currentTimeMillis
 * reads both.
 */
package com.q1.sdk.apm.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.q1.common.net.callback.BaseResponseCallback;
import com.q1.common.util.HttpUtils;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.TimeSyncResp;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.network.Router;

/**
 * 和服务器同步时间：
 * 1、调用startSync之后立即同步
 * 2、之后每隔1小时同步一次
 * <p>
 * 正确的当前时间 = 服务器时间 + (当前elapsedRealtime - 同步时的elapsedRealtime)
 */
public class TimeSync {

    private static final String TAG = "Q1SDK_APM_Time";
    /**
     * Starts as the local wall clock, so lastServerTime returns that value until a sync succeeds.
     */
    private static long mServerTime = System.currentTimeMillis();
    private static long mElapsedRealtime;
    private static boolean syncSuccess = false;
    
    public static long currentTimeMillis() {
        if (syncSuccess) {
            // Counts from the monotonic anchor, so device clock changes have no effect: server
            // 1,000,000 ms anchored at elapsed 5,000, read at elapsed 8,000, gives 1,003,000.
            return mServerTime + SystemClock.elapsedRealtime() - mElapsedRealtime;
        }
        return System.currentTimeMillis();
    }

    public static long lastServerTime() {
        return mServerTime;
    }
    
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static Runnable updateTimeFormServer = new Runnable() {
        @Override
        public void run() {
            FixedThreadPool.getInstance().execute(mSyncTimeRunnable);
            // Reschedules itself whatever the request outcome, so the hourly chain runs until the
            // callback is removed.
            handler.postDelayed(updateTimeFormServer, 3600000L);
        }
    };

    public static void startSync() {
        // Removing first keeps repeated startSync calls from starting parallel hourly chains.
        handler.removeCallbacks(updateTimeFormServer);
        handler.post(updateTimeFormServer);
    }

    private static Runnable mSyncTimeRunnable = new Runnable() {
        @Override
        public void run() {
            String url = Router.makeUrl(Router.Cmd.MSyncTime);
            final long connectStartTime = SystemClock.elapsedRealtime();
            HttpUtils.get(url, null, new BaseResponseCallback<TimeSyncResp>() {

                @Override
                public void onFailure(int code, Throwable throwable) {
                    // Failure leaves syncSuccess and the stored times unchanged, so an earlier
                    // sync stays in use.
                    Log.d(TAG, "onFailure: " + throwable.getMessage());
                    MsgPublisher.get().with(MsgPublisher.Module.ORDINARY).publishMsg(new Message(82, "时间同步失败 throwable：" + throwable.getMessage()));
                }

                @Override
                public void onSuccess(TimeSyncResp resp) {
                    // A null body changes no state and publishes no message.
                    if (null == resp) {
                        LogUtils.w(TAG, "mSyncTimeRunnable, onSuccess(): null == resp");
                        return;
                    }
                    LogUtils.d(TAG, "onSuccess: " + resp.toString());
                    long elapseTime = SystemClock.elapsedRealtime() - connectStartTime;
                    // result is in seconds; the whole round-trip time is added, so 100 s with a
                    // 250 ms request gives 100,250 ms.
                    mServerTime = resp.result * 1000L + elapseTime;
                    mElapsedRealtime = SystemClock.elapsedRealtime();
                    syncSuccess = true;
                    MsgPublisher.get().with(MsgPublisher.Module.ORDINARY).publishMsg(new Message(82, "时间同步完成"));
                }
            });
        }
    };

}
