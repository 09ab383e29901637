/*
 * Holds one process-wide listener for SDK error callbacks. getInstance returns the single instance
 * built by the holder class, and callers register a listener with setExceptionListener before
 * reading it back. Until a listener is set, getExceptionListener returns null.
 */
package com.q1.sdk.common.exception;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class Q1ExceptionManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    public IExceptionListener exceptionListener;

    private Q1ExceptionManager() {
    }

    /**
     * The nested holder delays building the instance until getInstance first reads it, and class
     * initialization makes that happen once.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static Q1ExceptionManager instance = new Q1ExceptionManager();
    }

    public static Q1ExceptionManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 306, new Class[]{}, Q1ExceptionManager.class); if (patchProxyResult.isSupported) { return (Q1ExceptionManager) patchProxyResult.result;}
        return SingletonHolder.instance;
    }

    public IExceptionListener getExceptionListener() {
        return exceptionListener;
    }

    public void setExceptionListener(IExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }
}
