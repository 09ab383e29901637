/*
 * Builds a label from the game config's environment and a fixed SDK version suffix, joined by a
 * hyphen.
 */
package com.q1.sdk.common.usecase;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;

public class SdkInfoUseCase implements IUseCase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getVersionAndEnv() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1685, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only the hyphen is added between the two parts. A null environment would appear as the
        // text null before it, by Java string concatenation.
        return CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment() + "-3.10.1.2407";
    }
}
