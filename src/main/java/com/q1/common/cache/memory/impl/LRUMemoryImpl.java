/*
 * An in-memory tier backed by an access-ordered LinkedHashMap, with each method synchronized on
 * the instance.
 */
package com.q1.common.cache.memory.impl;

import com.q1.common.cache.memory.IMemory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory tier holding at most maxSize entries; the least recently used one goes first.
 */
public class LRUMemoryImpl implements IMemory {
    private final Map<String, Object> map;

    public LRUMemoryImpl(final long maxSize) {
        // The true flag orders entries by access, so each get moves its entry to the end.
        map = new LinkedHashMap<String, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                // Checked after each put. With maxSize 2, putting a third key removes the entry
                // used longest ago; with maxSize 0, nothing is kept.
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized Object get(String key) {
        return map.get(key);
    }

    @Override
    public synchronized void put(String key, Object value) {
        map.put(key, value);
    }

    @Override
    public synchronized void remove(String key) {
        map.remove(key);
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }
}
