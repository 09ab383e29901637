package com.q1.common.cache.memory;

/**
 * The cache's in-memory tier: values kept as objects.
 */
public interface IMemory {
    Object get(String key);

    void put(String key, Object value);

    void remove(String key);

    void clear();
}
