package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.PostJsonRequest;
import com.q1.common.net.okhttp.request.RequestCall;

/**
 * Sends the params as a JSON object (POST, or the method given).
 */
public class PostJsonBuilder extends OkHttpRequestBuilder<PostJsonBuilder> {
    private String method = "POST";

    public PostJsonBuilder method(String method) {
        this.method = method;
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostJsonRequest(method, url, tag, params, headers, id, null, null).build();
    }
}
