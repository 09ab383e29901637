package com.q1.common.net.okhttp.request;

import android.net.Uri;

import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.Map;

/**
 * A GET; the params go into the query string.
 */
public class GetRequest extends OkHttpRequest {

  public GetRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers, int id,
      ProgressListener upLoadListener, ProgressListener downloadListener) {
    super(appendParams(url, params), tag, params, headers, id, upLoadListener, downloadListener);
  }

  private static String appendParams(String url, Map<String, Object> params) {
    if (url == null || params == null || params.isEmpty()) {
      return url;
    }
    Uri.Builder uri = Uri.parse(url).buildUpon();
    for (Map.Entry<String, Object> entry : params.entrySet()) {
      uri.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
    }
    return uri.build().toString();
  }

  @Override
  protected Request buildRequest(RequestBody requestBody) {
    return builder.get().build();
  }

  @Override
  protected RequestBody buildRequestBody() {
    return null;
  }
}
