package com.q1.common.cache.utils;

import java.lang.reflect.Type;

/**
 * The cache's JSON conversion: values are kept on disk as JSON and read back to their type. Hands
 * on to the library's {@link com.q1.common.util.GsonUtils} (text that does not parse reads as null).
 */
public final class GsonUtils {
    private GsonUtils() {
    }

    public static String toJson(Object obj) {
        return com.q1.common.util.GsonUtils.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return com.q1.common.util.GsonUtils.toBean(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return com.q1.common.util.GsonUtils.toBean(json, type);
    }
}
