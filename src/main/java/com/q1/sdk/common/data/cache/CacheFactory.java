/*
 * Hands out one cached instance per repository or use-case class, built by reflection on first
 * request and kept in two separate caches keyed by canonical class name. init must run first,
 * because the Context it stores sizes each cache from the device memory class when that cache is
 * first created. Both getters are synchronized on the class, so lazy cache creation and the
 * get-then-put sequence cannot interleave across threads.
 */
package com.q1.sdk.common.data.cache;

import android.content.Context;
import android.util.Log;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Reflect;

public class CacheFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by init, and read only to compute cache sizes.
     */
    public static Context context;
    public  static Cache<String,Object> mCacheRepository;
    public static Cache<String,Object> mCacheUseCase;

    public static void init(Context context) {
        CacheFactory.context = context;
    }
    public synchronized static <T extends AbsRepository> T obtainRepository(Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 197,
                new Class[]{Class.class}, AbsRepository.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A missing Context is reported to the exception listener, but the method still goes on.
        if(context == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("CacheFactory must init first.");
        }
        // Created once, so its capacity is fixed by the memory class seen on the first call.
        if(mCacheRepository == null) {
            mCacheRepository = new LruCache<String, Object>(
                    CacheType.REPOSITORY_FACTORY_CACHE.calculateCacheSize(context));
            Log.i("Q1SDK-CacheFactory", "obtainRepository getMaxSize =" + mCacheRepository.getMaxSize());
        }
        T instance = (T) mCacheRepository.get(clazz.getCanonicalName());
        // On a miss the new instance is stored under the same key, so later calls with this class
        // get the same object while the cache holds it.
        if(instance == null) {
            instance = Reflect.obtainClazz(clazz);
            mCacheRepository.put(clazz.getCanonicalName(), instance);
        }
        return instance;
    }
    /**
     * Same flow as obtainRepository, with its own cache and a cap of 50 entries instead of 100.
     */
    public synchronized static <T extends IUseCase> T obtainUseCase(Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 196,
                new Class[]{Class.class}, IUseCase.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if(context == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("CacheFactory must init first.");
        }
        if(mCacheUseCase == null) {
            mCacheUseCase = new LruCache<String, Object>(
                    CacheType.USE_CASE_FACTORY_CACHE.calculateCacheSize(context));
            Log.i("Q1SDK-CacheFactory", "obtainUseCase getMaxSize=" + mCacheUseCase.getMaxSize());
        }
        T instance = (T) mCacheUseCase.get(clazz.getCanonicalName());
        if(instance == null) {
            instance = Reflect.obtainClazz(clazz);
            mCacheUseCase.put(clazz.getCanonicalName(), instance);
        }
        return instance;
    }
}
