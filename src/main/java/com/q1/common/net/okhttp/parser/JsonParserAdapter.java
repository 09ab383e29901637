package com.q1.common.net.okhttp.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.q1.common.util.CommLogUtils;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * The body read as JSON into the given type; a body that is not such JSON gives null.
 */
public class JsonParserAdapter<T> implements ParserImp<T> {
    private static final Gson GSON = new Gson();
    private final Type type;

    public JsonParserAdapter(Class<T> clazz) {
        this.type = clazz;
    }

    public JsonParserAdapter(Type type) {
        this.type = type;
    }

    @Override
    public T parse(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.UTF_8);
        try {
            return GSON.fromJson(text, type);
        } catch (JsonParseException e) {
            CommLogUtils.e("JsonParserAdapter: not JSON of " + type + ": " + e.getMessage());
            return null;
        }
    }
}
