/*
 * Implements LogStrategy by passing each level's tag and message unchanged to the APM LogUtils.
 * Q1LogUtils picks this class when that LogUtils class can be loaded.
 */
package com.q1.sdk.common.utils.log;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.apm.log.LogUtils;

public class APMLogStrategy implements LogStrategy {

    /**
     * Hook read by every PatchProxy.proxy call below; while it holds no patch, each method falls
     * through to its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void v(String tag, String msg) {
        // If a patch claims this call, it replaces the APM call entirely; the other four levels
        // repeat this check with their own ids.
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 2185, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.v(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 2186, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 2187, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 2188, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 2189, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.e(tag, msg);
    }
}
