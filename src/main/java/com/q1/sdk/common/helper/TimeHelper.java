/*
 * Shows a countdown to a future time in a TextView and refreshes it once a second. The constructor
 * builds a Timer and a TimerTask; start schedules the task. Each tick posts to the UI thread of
 * the Activity taken from ContextRepository and writes a string-resource prefix plus the time left
 * as days and hh:mm:ss. stop cancels and drops both the timer and the task, so restart must build
 * new ones before starting again. The tick reads mFutureTimestamp as seconds since the epoch,
 * while getCountDownTime works in milliseconds.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时或定时器帮助类
 **/

public class TimeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are lengths in milliseconds; for example ONE_DAY_OF_MILLIS = 24 × 60 × 60 × 1000 =
     * 86,400,000.
     */
    public final long ONE_SECOND_OF_MILLIS = 1000;
    public final long ONE_MINUTE_OF_MILLIS = 60 * ONE_SECOND_OF_MILLIS;
    public final long ONE_HOURS_OF_MILLIS = 60 * ONE_MINUTE_OF_MILLIS;
    public final long ONE_DAY_OF_MILLIS = 24 * ONE_HOURS_OF_MILLIS;

    // 需要更新的文本控件
    public TextView mTimeView;
    // 未来时间
    public long mFutureTimestamp;
    // 刷新定时器
    public Timer mTimer;
    /**
     * The task that start schedules. initTimer or restart sets it, and stop sets it to null
     * because a cancelled TimerTask cannot be scheduled again.
     */
    public TimerTask mTimerTask;
    // 当前 Activity
    public Activity mActivity;
    // 已经启动了定时器
    public boolean isStart;

    /**
     * 构造帮助器
     * @param timeView 需要更新的文本控件
     * @param futureTimestamp 未来时间
     */
    public TimeHelper(TextView timeView, long futureTimestamp){
        // A null view is only reported to the exception listener. Construction goes on, and each
        // tick then skips the update because it checks mTimeView for null.
        if (timeView == null){
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("TimeHelper：count down view is null");
        }

        mFutureTimestamp = futureTimestamp;
        mTimer = new Timer();
        mTimeView =timeView;
        // If no Activity is available here, ticks post nothing, since task runs only when
        // mActivity is non-null.
        mActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        isStart = false;
        // Only prepares the task; nothing runs until start is called.
        initTimer();
    }

    private String getCountDownTime(long currentTimestamp, long futureTimestamp){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Long(currentTimestamp), new Long(futureTimestamp)}, this,
                changeQuickRedirect, false, 357, new Class[]{long.class, long.class}, String.class);
        if (patch.isSupported){
            return (String) patch.result;
        }
        // A time already reached or passed shows as zero, "0天 00:00:00".
        if (currentTimestamp >= futureTimestamp){
            return wrapTime(0,0,0,0).toString();
        }

        // Splits the difference by remainders. For example, 90,061,000 ms is 1 day with 3,661,000
        // ms left, which is 1 hour with 61,000 ms left, which is 1 minute and 1 second, giving
        // "01天 01:01:01".
        int leaveOfDays = (int) ((futureTimestamp - currentTimestamp) / ONE_DAY_OF_MILLIS);
        int leaveOfHours = (int) ((futureTimestamp - currentTimestamp) % ONE_DAY_OF_MILLIS / ONE_HOURS_OF_MILLIS);
        int leaveOfMinutes = (int) ((futureTimestamp - currentTimestamp) % ONE_DAY_OF_MILLIS % ONE_HOURS_OF_MILLIS / ONE_MINUTE_OF_MILLIS);
        int leaveOfSeconds = (int) ((futureTimestamp - currentTimestamp) % ONE_DAY_OF_MILLIS % ONE_HOURS_OF_MILLIS % ONE_MINUTE_OF_MILLIS / ONE_SECOND_OF_MILLIS);

        return wrapTime(leaveOfDays, leaveOfHours, leaveOfMinutes, leaveOfSeconds).toString();
    }

    private String getCountDownTimeMillis(long futureTimestamp){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Long(futureTimestamp)}, this, changeQuickRedirect, false, 355,
                new Class[]{long.class}, String.class);
        if (patch.isSupported){
            return (String) patch.result;
        }
        return getCountDownTime(System.currentTimeMillis(), futureTimestamp);
    }

    private String getCountDownTimeSeconds(long futureTimestamp){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Long(futureTimestamp)}, this, changeQuickRedirect, false, 356,
                new Class[]{long.class}, String.class);
        if (patch.isSupported){
            return (String) patch.result;
        }
        // Turns a timestamp in seconds into milliseconds before comparing it with the current
        // time.
        return getCountDownTime(System.currentTimeMillis(), futureTimestamp * 1000);
    }

    private void initTimer(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 353, new Class[0], void.class).isSupported) {
            return;
        }
        mTimerTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 365, new Class[0], void.class).isSupported) {
                    return;
                }
                task();
            }
        };
    }

    private void task(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 354, new Class[0], void.class).isSupported) {
            return;
        }
        if (mActivity != null) {
            // Timer runs tasks on its own background thread, so the text update is posted to the
            // UI thread.
            mActivity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 366, new Class[0], void.class).isSupported) {
                        return;
                    }
                    if (mTimeView != null && mTimeView instanceof TextView){
                        String countDownTime = getCountDownTimeSeconds(mFutureTimestamp);
                        mTimeView.setText(ResUtils.getString(R.string.q1_activities_time) + countDownTime);
                    }
                }
            });
        }
    }

    private StringBuilder wrapTime(int days, int hours, int minutes, int seconds){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(days), new Integer(hours), new Integer(minutes), new Integer(seconds)}, this,
                changeQuickRedirect, false, 358, new Class[]{int.class, int.class, int.class, int.class}, StringBuilder.class);
        if (patch.isSupported){
            return (StringBuilder) patch.result;
        }
        StringBuilder builder = new StringBuilder();
        // Days get a leading zero only from 1 to 9, so zero days shows as "0" and ten or more as
        // they are. Hours, minutes and seconds are always padded to two digits.
        if (days > 0 && days < 10){
            builder.append("0");
        }
        builder.append(days).append("天").append(" ");
        if (hours >= 0 && hours < 10){
            builder.append("0");
        }
        builder.append(hours).append(":");
        if (minutes >= 0 && minutes < 10){
            builder.append("0");
        }
        builder.append(minutes).append(":");
        if (seconds >= 0 && seconds < 10){
            builder.append("0");
        }
        builder.append(seconds);
        return builder;
    }

    /**
     * This delegates to stop and also cancels a timer that was never started.
     */
    public void onDestroy(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 362, new Class[0], void.class).isSupported) {
            return;
        }
        stop();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void restart(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 361, new Class[0], void.class).isSupported) {
            return;
        }
        // stop cancels both objects and sets them to null, and a cancelled Timer or TimerTask
        // cannot be reused, so fresh ones are made here. If the helper is already running, start
        // leaves it as it is.
        if (mTimer == null){
            mTimer = new Timer();
        }
        if (mTimerTask == null){
            mTimerTask = new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 367, new Class[0], void.class).isSupported) {
                        return;
                    }
                    task();
                }
            };
        }
        start();
    }

    /**
     * 设置未来时间
     * @param futureTimestamp
     */
    public void setFutureTimestamp(long futureTimestamp) {
        this.mFutureTimestamp = futureTimestamp;
    }

    /**
     * 开始定时刷新时间
     */
    public void start(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 360, new Class[0], void.class).isSupported) {
            return;
        }
        // isStart keeps repeated calls from scheduling the same task twice, which Timer would
        // reject with IllegalStateException. The first tick runs at once (delay 0), then one runs
        // every 1000 ms.
        if (!isStart){
            if (mTimer != null || mTimerTask != null){
                mTimer.schedule(mTimerTask, 0, 1000);
                isStart = true;
            }
        }
    }

    /**
     * 取消定时器
     */
    public void stop(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 359, new Class[0], void.class).isSupported) {
            return;
        }
        // Does nothing unless start has scheduled the task.
        if (isStart) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            isStart = false;
        }
    }

}
