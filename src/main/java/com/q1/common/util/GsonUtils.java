/*
 * One Gson instance serves all calls. toJson writes objects as JSON; toBean parses back either by
 * Class or by a full Type. Failures that Gson reports as JsonParseException are logged and give
 * null, so a null result can mean invalid input.
 */
package com.q1.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON to and from objects with one shared Gson. A string that does not parse gives null.
 */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * A null json makes Gson return null without throwing.
     */
    public static <T> T toBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            CommLogUtils.e("GsonUtils.toBean failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Takes a Type such as one from Gson's TypeToken, so generic element types like List<User>
     * survive parsing.
     */
    public static <T> T toBean(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            CommLogUtils.e("GsonUtils.toBean failed: " + e.getMessage());
            return null;
        }
    }
}
