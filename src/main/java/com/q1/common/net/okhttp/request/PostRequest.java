/*
 * Sends the parameters as a form-encoded POST body, reusing the URL, tag and headers the base
 * class already placed on the shared builder.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.lib.okhttp3.FormBody;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.util.CommLogUtils;

import java.util.Map;

public class PostRequest extends OkHttpRequest {

  public PostRequest(String url, Object tag,
      Map<String, Object> params, Map<String, Object> headers, int id,
      ProgressListener upLoadListener, ProgressListener downloadListener) {
    super(url, tag, params, headers, id, upLoadListener, downloadListener);
  }

  @Override
  protected Request buildRequest(RequestBody requestBody) {
    return builder.post(requestBody).build();
  }

  @Override
  protected RequestBody buildRequestBody() {
    // This local builder hides the inherited request builder, which is used only in buildRequest.
    FormBody.Builder builder = new FormBody.Builder();

    if (params == null || params.isEmpty()) {
      return builder.build();
    }


    // Each value goes through String.valueOf, so a Long 7 is sent as "7". An entry that add
    // rejects is logged and left out, and null or empty params give an empty form body.
    for (String key : params.keySet()) {
      try {
        builder.add(key, String.valueOf(params.get(key)));
      }catch (Exception e){
        CommLogUtils.e("append FormBody exception msg = "+e.getMessage());
      }
    }

    return builder.build();
  }
}
