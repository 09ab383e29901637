/*
 * Drives a countdown on a Button. While the timer ticks, the button shows the remaining whole
 * seconds followed by S and cannot be clicked; when it finishes, it shows the tip text again and
 * becomes clickable. newInstance keeps one shared timer in a static field and cancels and finishes
 * any previous one before replacing it. The new timer either starts from the full 60 seconds or
 * resumes from the time recorded by the last tick. Callers still need to call start() on the
 * returned timer.
 */
package com.q1.sdk.common.helper;

import android.os.CountDownTimer;
import android.widget.Button;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class CountDownTimerHelper extends CountDownTimer {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static long millisInFuture = 1000 * 60;
    public static long countDownInterval = 1000;
    public Button mTextView;

    public static CountDownTimerHelper countDownTimerUtil;
    public String tip;

    /**
     * Holds the last remaining time seen by any tick and is shared across instances. It is 0
     * before the first tick, and onFinish does not reset it.
     */
    public static long millisUntilFinished = 0;

    public CountDownTimerHelper(Button textView, String tip, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tip = tip;
        this.mTextView = textView;
    }

    public static CountDownTimerHelper newInstance(Button textView, String tip, boolean showFull) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{textView, tip, new Byte(showFull ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 332, new Class[]{Button.class, String.class, boolean.class}, CountDownTimerHelper.class); if (patchProxyResult.isSupported) { return (CountDownTimerHelper) patchProxyResult.result;}
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancelTimer();
        }
        if (showFull) {
            countDownTimerUtil = new CountDownTimerHelper(textView, tip, millisInFuture, countDownInterval);
        } else {
            // Resuming when no tick has happened yet passes 0 ms, so the timer finishes almost at
            // once and restores the tip text.
            countDownTimerUtil = new CountDownTimerHelper(textView, tip, millisUntilFinished, countDownInterval);
        }
        return countDownTimerUtil;
    }

    /**
     * 取消计时器
     */
    public void cancelTimer() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 335, new Class[]{}, void.class); if (patchProxyResult.isSupported) { return;}
        cancel();
        // onFinish is called by hand because cancel() alone does not call it, so the replaced
        // timer's button is restored and made clickable at once.
        onFinish();
    }

    @Override
    public void onFinish() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 334, new Class[]{}, void.class); if (patchProxyResult.isSupported) { return;}
        if (mTextView != null) {
            mTextView.setText(tip);
            mTextView.setClickable(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 333, new Class[]{long.class}, void.class); if (patchProxyResult.isSupported) { return;}
        if (mTextView != null) {
            mTextView.setClickable(false);
            // Integer division truncates, so 59,500 ms shows as 59S.
            mTextView.setText(millisUntilFinished / 1000 + "S");
            // The time is saved only when a button is attached, so a timer without a button leaves
            // the resume point unchanged.
            CountDownTimerHelper.millisUntilFinished = millisUntilFinished;
        }

    }
}
