package com.q1.sdk.common.entity;

import java.util.List;

/**
 * An answer of the helper (debug) panel, sent as JSON: code ("0" is success), message and rows of
 * key/value data. The config fetch stores its own result in one.
 */
public class Q1HelperEntity {
    private String code;
    private String message;
    private List<Data> data;

    public Q1HelperEntity() {
    }

    public Q1HelperEntity(int code, String message) {
        this.code = String.valueOf(code);
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String key;
        private Object value;

        public Data(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }
    }
}
