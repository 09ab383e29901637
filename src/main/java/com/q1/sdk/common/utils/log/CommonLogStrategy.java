/*
 * Implements LogStrategy over CommLogUtils, which it configures once per instance before any log
 * call can reach it, so each level then forwards its tag and message unchanged. Q1LogUtils creates
 * it only when the APM LogUtils class is missing.
 */
package com.q1.sdk.common.utils.log;

import com.q1.common.log.Logger;
import com.q1.common.util.CommLogUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.PropertiesUseCase;

public class CommonLogStrategy implements LogStrategy {

    public static ChangeQuickRedirect changeQuickRedirect;

    {
        // Instance initializer: it runs on each construction, so creating a second instance calls
        // CommLogUtils.init again. Disk caching is on, the path and level come from the cached
        // PropertiesUseCase, and the cache is capped at 10000 lines.
        Logger.Builder builder = new Logger.Builder()
                .needDiskCache(true)
                .cacheFilePath(CacheFactory.obtainUseCase(PropertiesUseCase.class).getLogCachePatch())
                .maxCacheLine(10000)
                .level(CacheFactory.obtainUseCase(PropertiesUseCase.class).getLogLevel());
        CommLogUtils.init(builder);
    }

    @Override
    public void v(String tag, String msg) {
        // A patch that reports isSupported replaces the forward to CommLogUtils; the same holds
        // for d, i, w and e.
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 2190, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.v(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 2191, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 2192, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 2193, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 2194, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CommLogUtils.e(tag, msg);
    }

}
