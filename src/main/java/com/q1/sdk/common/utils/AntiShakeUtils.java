/*
 * Debounces clicks per View by keeping the time of the last accepted click in the view's tag under
 * R.id.last_click_time, and the one-argument check uses a 2000 ms window. Each method first lets
 * an installed patch supply the result through PatchProxy and changeQuickRedirect, and runs its
 * own body only when none does.
 */
package com.q1.sdk.common.utils;

import android.view.View;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.core.R;

public class AntiShakeUtils {
    public final static long INTERNAL_TIME = 2000L;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 两次点击的时间间隔小于设定时长，表示为无效点击。
     *
     * @param view 待判断的View
     * @return true，无效点击，false，有效点击。
     */
    public static boolean isInvalidClick(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 1725, new Class[]{View.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return isInvalidClick(view, INTERNAL_TIME);
    }

    /**
     * 两次点击的时间间隔小于设定时长，表示为无效点击。
     *
     * @param view     待判断的View
     * @param interval 时间间隔
     * @return true，无效点击，false，有效点击。
     */
    public static boolean isInvalidClick(View view, long interval) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Long(interval)}, null, changeQuickRedirect, true, 1726, new Class[]{View.class, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean inValid = false;
        long curTime = System.currentTimeMillis();
        Object obj = view.getTag(R.id.last_click_time);
        // The first click on a view is always valid and only records its time.
        if (obj == null) {
            view.setTag(R.id.last_click_time, curTime);
        } else {
            long lastTime = (long) obj;
            // Rejected clicks leave the tag unchanged, so the window counts from the last accepted
            // click: accepted at t=1000, a click at 2500 is invalid (1500 < 2000), and one at 3100
            // is valid and stored.
            if (curTime - lastTime < interval) {
                inValid = true;
            } else {
                view.setTag(R.id.last_click_time, curTime);
            }
        }
        return inValid;
    }
}
