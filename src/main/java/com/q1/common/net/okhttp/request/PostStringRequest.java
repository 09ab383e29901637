package com.q1.common.net.okhttp.request;

import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.Map;

/**
 * A POST of the given text with the given media type.
 */
public class PostStringRequest extends OkHttpRequest {
  private final String content;
  private final MediaType mediaType;

  public PostStringRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers,
      String content, MediaType mediaType, int id) {
    super(url, tag, params, headers, id, null, null);
    this.content = content;
    this.mediaType = mediaType;
  }

  @Override
  protected Request buildRequest(RequestBody requestBody) {
    return builder.post(requestBody).build();
  }

  @Override
  protected RequestBody buildRequestBody() {
    return RequestBody.create(mediaType, content);
  }
}
