package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.PostRequest;
import com.q1.common.net.okhttp.request.RequestCall;

/**
 * Sends the params as a form.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        return new PostRequest(url, tag, params, headers, id, null, null).build();
    }
}
