package com.q1.common.cache.persistence;

/**
 * The cache's lasting tier: values kept as JSON text by key.
 */
public interface IPersistence {
    String getString(String key);

    void putString(String key, String value);

    void remove(String key);

    void clear();
}
