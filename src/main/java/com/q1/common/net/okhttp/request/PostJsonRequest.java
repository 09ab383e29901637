package com.q1.common.net.okhttp.request;

import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The params sent as one JSON object, by POST or by the method given.
 */
public class PostJsonRequest extends OkHttpRequest {
  private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
  private final String method;

  public PostJsonRequest(String method, String url, Object tag, Map<String, Object> params,
      Map<String, Object> headers, int id, ProgressListener upLoadListener, ProgressListener downloadListener) {
    super(url, tag, params, headers, id, upLoadListener, downloadListener);
    this.method = method;
  }

  @Override
  protected Request buildRequest(RequestBody requestBody) {
    return builder.method(method, requestBody).build();
  }

  @Override
  protected RequestBody buildRequestBody() {
    return RequestBody.create(JSON, GsonUtils.toJson(params == null ? new HashMap<String, Object>() : params));
  }
}
