/*
 * Captures a request so it can be replayed. A Builder collects the method, url, loading flag,
 * params and callback, and build() passes them to the private constructor, giving an object whose
 * fields are final. The map and the callback are stored by reference, so later changes to that map
 * show up in the stored request.
 */
package com.q1.sdk.common.entity;

import com.q1.sdk.callback.InnerCallback;

import java.util.Map;

/**
 * A request to send again once the session is refreshed: method, url, loading flag, params and callback.
 */
public class RequestParams {
    private final String method;
    private final String url;
    private final boolean isShowLoading;
    private final Map<String, Object> params;
    private final InnerCallback<?> callback;

    /**
     * Private, so Builder.build() is the only way to create one; it copies the builder's values at
     * that moment.
     */
    private RequestParams(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.isShowLoading = builder.isShowLoading;
        this.params = builder.params;
        this.callback = builder.callback;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public InnerCallback<?> getCallback() {
        return callback;
    }

    /**
     * Each setter returns this builder for chaining; unset fields stay null (false for
     * isShowLoading), and build() rejects none of them.
     */
    public static class Builder {
        private String method;
        private String url;
        private boolean isShowLoading;
        private Map<String, Object> params;
        private InnerCallback<?> callback;

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder isShowLoading(boolean isShowLoading) {
            this.isShowLoading = isShowLoading;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder callback(InnerCallback<?> callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call makes a new RequestParams, so one builder can produce several.
         */
        public RequestParams build() {
            return new RequestParams(this);
        }
    }
}
