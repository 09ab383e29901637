package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.RequestCall;

import java.util.Map;

/**
 * What every request builder takes: url, params and headers (tag and id stay unset).
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected Map<String, Object> params;
    protected Map<String, Object> headers;
    protected int id;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T params(Map<String, Object> params) {
        this.params = params;
        return self();
    }

    public T headers(Map<String, Object> headers) {
        this.headers = headers;
        return self();
    }

    public abstract RequestCall build();
}
