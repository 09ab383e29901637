/*
 * Wraps CacheApi with a disk store backed by MMKVImpl and an LRUMemoryImpl memory store, both set
 * up by init. The three setters differ only in the CacheApi save call they use, and each first
 * passes through isToSave, which turns a null or empty-string value into removal of the key. All
 * getter families route to getCacheData, which makes the same CacheApi get call for each of them,
 * so the tier named by the getter does not change the lookup. Read failures are logged and
 * returned as null.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.q1.common.cache.CacheApi;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.impl.LRUMemoryImpl;
import com.q1.common.cache.persistence.disk.impl.MMKVImpl;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Type;

/**
 * 功能:cache
 */
@Keep
public class Q1CacheUtils {

    /**
     * Shared by the PatchProxy check at the top of every method in this class.
     */
    @Keep
    public static ChangeQuickRedirect changeQuickRedirect;

    @Keep
    public static void init(Context context) {
        // When PatchProxy.isSupport accepts this call, PatchProxy.accessDispatch runs instead and
        // the body is skipped; each method below opens the same way.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1847,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, 1847, new Class[]{Context.class},
                    void.class);
            return;
        }

        // A null context is only logged, and CacheApi then receives no configuration from this
        // call.
        if (context == null) {
            Log.e("Q1SDK_SDK", Q1LogTagType.UTILS + "\t" + "Q1CacheUtils.init context is null");
            return;
        }
        initCacheApi(context);
    }

    @Keep
    public static void initCacheApi(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1848,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, 1848,
                    new Class[]{Context.class}, void.class);
            return;
        }
        // MMKVImpl becomes the persistence store and LRUMemoryImpl, created with 1024L, the memory
        // store; both are handed to CacheApi.config in one builder.
        MMKVImpl mmkv = new MMKVImpl(context);
        LRUMemoryImpl lru = new LRUMemoryImpl(1024L);
        CacheApi.config(new CacheApi.Builder()
                .persistence(mmkv)
                .memory(lru)
        );
    }

    @Keep
    public static <T> void setDiskData(String key, T value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, null, changeQuickRedirect, true, 1851,
                new Class[]{String.class, Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, null,
                    changeQuickRedirect, true, 1851, new Class[]{String.class, Object.class},
                    void.class);
            return;
        }
        Q1LogUtils.d(Q1LogTagType.Cache, "setDiskData key = " + key);
        // Null or empty-string values delete the key instead of being written.
        if (!isToSave(key, value)) {
            return;
        }
        // Writes through saveDisk, while setSPreferencesData uses savePersistence and
        // setMemoryData uses saveMemory.
        CacheApi.getCache().saveDisk(key, value);
    }

    @Keep
    public static <T> T getDiskData(String key, Class<T> targetClass) {
        if (PatchProxy.isSupport(new Object[]{key, targetClass}, null, changeQuickRedirect, true, 1856, new Class[]{String.class, Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, targetClass}, null, changeQuickRedirect, true, 1856, new Class[]{String.class, Class.class}, Object.class);
        }
        // Same lookup as getMemoryData and getSPreferencesData with a Class.
        return getCacheData(key, targetClass);
    }

    @Keep
    public static <T> T getDiskData(String key, Type targetClass) {
        if (PatchProxy.isSupport(new Object[]{key, targetClass}, null, changeQuickRedirect, true, 1857,
                new Class[]{String.class, Type.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, targetClass}, null,
                    changeQuickRedirect, true, 1857,
                    new Class[]{String.class, Type.class},
                    Object.class);
        }
        // The Type overload accepts a generic type and reaches getCacheData(String, Type).
        return getCacheData(key, targetClass);
    }

    @Keep
    public static <T> T getMemoryData(String key, Class<T> targetClass) {
        if (PatchProxy.isSupport(new Object[]{key, targetClass}, null, changeQuickRedirect, true, 1852,
                new Class[]{String.class, Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, targetClass}, null,
                    changeQuickRedirect, true, 1852,
                    new Class[]{String.class, Class.class},
                    Object.class);
        }
        // Memory getters make the same CacheApi get call as the disk getters.
        return getCacheData(key, targetClass);
    }

    @Keep
    public static <T> T getMemoryData(String key, Type targetClass) {
        if (PatchProxy.isSupport(new Object[]{key, targetClass}, null, changeQuickRedirect, true, 1853,
                new Class[]{String.class, Type.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, targetClass}, null,
                    changeQuickRedirect, true, 1853,
                    new Class[]{String.class, Type.class},
                    Object.class);
        }
        return getCacheData(key, targetClass);
    }

    @Keep
    public static <T> T getSPreferencesData(String key, Class<T> targetClass) {
        if (PatchProxy.isSupport(new Object[]{key, targetClass}, null, changeQuickRedirect, true, 1854,
                new Class[]{String.class, Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, targetClass}, null,
                    changeQuickRedirect, true, 1854,
                    new Class[]{String.class, Class.class}, Object.class);
        }
        // Preference getters also reuse getCacheData.
        return getCacheData(key, targetClass);
    }

    @Keep
    public static <T> T getSPreferencesData(String key, Type targetClass) {
        if (PatchProxy.isSupport(new Object[]{key, targetClass}, null, changeQuickRedirect, true, 1855,
                new Class[]{String.class, Type.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, targetClass}, null,
                    changeQuickRedirect, true, 1855,
                    new Class[]{String.class, Type.class}, Object.class);
        }
        return getCacheData(key, targetClass);
    }

    @Keep
    public static void clearAllData() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1858,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, true, 1858,
                    new Class[0], void.class);
            return;
        }
        // Clears the cache through CacheApi.getCache().clear(), not just one tier chosen here.
        CacheApi.getCache().clear();
    }

    @Keep
    public static <T> T getCacheData(String key, Type type) {
        if (PatchProxy.isSupport(new Object[]{key, type}, null, changeQuickRedirect, true, 1860,
                new Class[]{String.class, Type.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, type}, null,
                    changeQuickRedirect, true, 1860,
                    new Class[]{String.class, Type.class}, Object.class);
        }
        // Stays null if CacheApi throws, so a failed read and a missing key both return null.
        Record<T> record = null;
        try {
            // Any exception from CacheApi is logged under the Cache tag and treated as no record.
            record = CacheApi.getCache().get(key, type);
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.Cache, "Q1CacheUtils getCacheData error: " + e.toString());
        }
        if (record != null) {
            return record.getData();
        } else {
            return null;
        }
    }

    @Keep
    public static <T> T getCacheData(String key, Class<T> targetClass) {
        if (PatchProxy.isSupport(new Object[]{key, targetClass}, null, changeQuickRedirect, true, 1859,
                new Class[]{String.class, Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, targetClass}, null,
                    changeQuickRedirect, true, 1859,
                    new Class[]{String.class, Class.class}, Object.class);
        }
        // Same flow as the Type overload: a thrown exception or a missing record both end in null.
        Record<T> record = null;
        try {
            record = CacheApi.getCache().get(key, targetClass);
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.Cache, "Q1CacheUtils getCacheData error: " + e.toString());
        }
        if (record != null) {
            return record.getData();
        } else {
            return null;
        }
    }

    @Keep
    public static <T> boolean isToSave(String key, T value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, null, changeQuickRedirect, true, 1861,
                new Class[]{String.class, Object.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, value}, null,
                    changeQuickRedirect, true, 1861,
                    new Class[]{String.class, Object.class},
                    boolean.class);
        }
        // An empty or null key is reported to the exception listener, but the method goes on, so
        // the key is still used below.
        if (TextUtils.isEmpty(key)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("Q1CacheUtil: key must not be null");
        }
        // Example: setDiskData(k, null) removes k and writes nothing.
        if (value == null) {
            Q1LogUtils.w(Q1LogTagType.UTILS, "value为空，执行remove key: " + key);
            CacheApi.getCache().remove(key);
            return false;
        }

        // Example: setSPreferencesData(k, "") also removes k, while non-string values such as zero
        // or false are always saved.
        if (value instanceof String) {
            String tmp = ((String) value);
            if (TextUtils.isEmpty(tmp)) {
                Q1LogUtils.w(Q1LogTagType.UTILS, "value为空，执行remove key: " + key);
                CacheApi.getCache().remove(key);
                return false;
            }
        }
        return true;
    }

    @Keep
    public static <T> void setMemoryData(String key, T value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, null, changeQuickRedirect, true, 1849,
                new Class[]{String.class, Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, null,
                    changeQuickRedirect, true, 1849,
                    new Class[]{String.class, Object.class}, void.class);
            return;
        }
        // Same gate as the other setters before saveMemory.
        if (!isToSave(key, value)) {
            return;
        }
        CacheApi.getCache().saveMemory(key, value);
    }

    @Keep
    public static <T> void setSPreferencesData(String key, T value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, null, changeQuickRedirect, true, 1850,
                new Class[]{String.class, Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, null,
                    changeQuickRedirect, true, 1850,
                    new Class[]{String.class, Object.class}, void.class);
            return;
        }
        if (!isToSave(key, value)) {
            return;
        }
        // Writes through savePersistence once the value has passed isToSave.
        CacheApi.getCache().savePersistence(key, value);
    }


}
