/*
 * A process-wide cache set up by config with a memory tier and a lasting tier, either of which may
 * be null and is then skipped. Writes store the object itself in memory and its JSON, made through
 * GsonUtils, in the lasting tier. get tries memory first and otherwise parses the lasting tier's
 * JSON to the requested type. remove and clear act on both tiers.
 */
package com.q1.common.cache;

import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.IMemory;
import com.q1.common.cache.persistence.IPersistence;
import com.q1.common.cache.utils.GsonUtils;

import java.lang.reflect.Type;

/**
 * The two-tier cache: a memory tier and a lasting tier (values as JSON). saveDisk writes both,
 * saveMemory and savePersistence one each; get reads memory first, then the lasting tier.
 */
public final class CacheApi {
    /**
     * Volatile, so a config made on one thread is seen by getCache on another; each config call
     * replaces the instance.
     */
    private static volatile CacheApi sCache;

    private final IMemory memory;
    private final IPersistence persistence;

    private CacheApi(Builder builder) {
        this.memory = builder.memory;
        this.persistence = builder.persistence;
    }

    public static void config(Builder builder) {
        sCache = new CacheApi(builder);
    }

    /**
     * Throws rather than returning null until config has run.
     */
    public static CacheApi getCache() {
        if (sCache == null) {
            throw new IllegalStateException("CacheApi.config has not been called");
        }
        return sCache;
    }

    public <T> void saveDisk(String key, T value) {
        saveMemory(key, value);
        savePersistence(key, value);
    }

    public <T> void saveMemory(String key, T value) {
        if (memory != null) {
            memory.put(key, value);
        }
    }

    public <T> void savePersistence(String key, T value) {
        if (persistence != null) {
            persistence.putString(key, GsonUtils.toJson(value));
        }
    }

    public <T> Record<T> get(String key, Class<T> clazz) {
        // Casting to Type selects the overload below instead of calling this one again.
        return get(key, (Type) clazz);
    }

    @SuppressWarnings("unchecked")
    public <T> Record<T> get(String key, Type type) {
        if (memory != null) {
            Object value = memory.get(key);
            if (value != null) {
                // A memory hit is cast unchecked, so a value stored under the same key with
                // another type fails only where the caller uses it.
                return new Record<>((T) value);
            }
        }
        if (persistence != null) {
            String json = persistence.getString(key);
            // A value found here is not copied into memory, so each lookup the memory tier misses
            // parses the JSON again.
            if (json != null) {
                T value = GsonUtils.fromJson(json, type);
                // JSON that doesn't parse gives a Record holding null, not a null Record.
                return new Record<>(value);
            }
        }
        // Null means neither tier holds the key.
        return null;
    }

    public void remove(String key) {
        if (memory != null) {
            memory.remove(key);
        }
        if (persistence != null) {
            persistence.remove(key);
        }
    }

    public void clear() {
        if (memory != null) {
            memory.clear();
        }
        if (persistence != null) {
            persistence.clear();
        }
    }

    public static final class Builder {
        private IMemory memory;
        private IPersistence persistence;

        public Builder memory(IMemory memory) {
            this.memory = memory;
            return this;
        }

        public Builder persistence(IPersistence persistence) {
            this.persistence = persistence;
            return this;
        }
    }
}
