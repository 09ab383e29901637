/*
 * Counts app and role online time in seconds on an endless loop that the constructor starts on the
 * IO thread pool. While resumed, each tick adds 2 to the app counters. It also adds 2 to the role
 * counters when GameDataManager reports a logged-in role. The per-interval counters are sent as an
 * onlineTime event and reset when the app count reaches the heartbeat or when onPause runs, while
 * the grand totals keep growing. Counter updates and reports both lock this instance.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.usecase.interf.IOnlineTimeUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class OnlineTimeUseCase implements IUseCase, IOnlineTimeUseCase, Runnable {
    public static final String TAG = "OnlineTimeManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Seconds since the last report; reset to 0 after each send.
     */
    public volatile long mAppOnlineTime;
    /**
     * Running total since construction; never reset.
     */
    public volatile long mAppOnlineTimeGrandTotal;
    /**
     * Seconds with a role logged in since the last report; reset together with mAppOnlineTime.
     */
    public volatile long mRoleOnlineTime;
    public volatile long mGameOnlineTimeGrandTotal = 0;
    /**
     * Report threshold in seconds. At +2 per 2 s tick, 150 resumed ticks (about five minutes)
     * reach 300.
     */
    public final long mHeartbeatTime = 300;
    /**
     * Set by onResume and cleared by onPause; the loop counts only while it is true.
     */
    public boolean mResume = false;

    public OnlineTimeUseCase() {
        this.mRoleOnlineTime = 0;
        this.mAppOnlineTime = 0;
        this.mAppOnlineTimeGrandTotal = 0;
        // Starts run() at construction. The loop never returns, so each instance keeps one pool
        // thread for good.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(this);
    }

    @Override // com.q1.sdk.common.usecase.interf.IOnlineTimeUseCase
    public long getAppOnlineTimeTotal() {
        return this.mAppOnlineTimeGrandTotal;
    }

    @Override // com.q1.sdk.common.usecase.interf.IOnlineTimeUseCase
    public long getGameOnlineTimeTotal() {
        return this.mGameOnlineTimeGrandTotal;
    }

    @Override // com.q1.sdk.common.usecase.interf.IOnlineTimeUseCase
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mResume = false;
        // Pause flushes the pending counts right away instead of waiting for the heartbeat.
        reportOnlineTimeInternal();
    }

    @Override // com.q1.sdk.common.usecase.interf.IOnlineTimeUseCase
    public void onResume() {
        this.mResume = true;
    }

    @Override // com.q1.sdk.common.usecase.interf.IOnlineTimeUseCase
    public synchronized void reportOnlineTimeInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both at zero means nothing has been counted since the last send, for example a pause
        // right after a heartbeat report.
        if (this.mAppOnlineTime == 0 && this.mRoleOnlineTime == 0) {
            Q1LogUtils.w(Q1LogTagType.REPORT, "上报onlineTime事件的AppOnline和GameOnline都为0，不进行上报");
            return;
        }
        ReportApi.action("onlineTime").ext("AppOnline", Long.valueOf(this.mAppOnlineTime)).ext("GameOnline", Long.valueOf(this.mRoleOnlineTime)).target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_USER).track();
        // The reset runs under the same lock as the loop's increments, so no tick lands between
        // the send and the reset.
        this.mRoleOnlineTime = 0L;
        this.mAppOnlineTime = 0L;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean isRoleLogin;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        while (true) {
            // Login state is read once per tick, before the lock is taken.
            isRoleLogin = GameDataManager.getInstance().isRoleLogin();
            try {
                if (this.mResume) {
                    synchronized (this) {
                        this.mAppOnlineTime += 2;
                        this.mAppOnlineTimeGrandTotal += 2;
                        if (isRoleLogin) {
                            this.mRoleOnlineTime += 2;
                            this.mGameOnlineTimeGrandTotal = 2 + this.mGameOnlineTimeGrandTotal;
                        }
                    }
                    // The check runs outside the lock; reportOnlineTimeInternal takes it again.
                    // Example: after 150 resumed ticks mAppOnlineTime is 300, which triggers a
                    // send.
                    if (this.mAppOnlineTime >= this.mHeartbeatTime) {
                        reportOnlineTimeInternal();
                    }
                    // Resumed ticks sleep 2 s to match the +2 step; paused ticks poll every 1 s
                    // without counting.
                    Thread.sleep(2000L);
                } else {
                    Thread.sleep(1000L);
                }
            } catch (Exception e) {
                // keep counting on any failure
            }
        }
    }
}
