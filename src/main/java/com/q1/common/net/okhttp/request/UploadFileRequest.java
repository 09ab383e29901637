package com.q1.common.net.okhttp.request;

import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.MultipartBody;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.body.ProgressRequestBody;

import java.io.File;
import java.util.Map;

/**
 * A multipart POST of the params and one file (part "file"); the upload listener hears the bytes
 * as they are sent.
 */
public class UploadFileRequest extends OkHttpRequest {
  private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
  private final File file;

  public UploadFileRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers,
      File file, int id, ProgressListener upLoadListener) {
    super(url, tag, params, headers, id, upLoadListener, null);
    this.file = file;
  }

  @Override
  protected Request buildRequest(RequestBody requestBody) {
    return builder.post(requestBody).build();
  }

  @Override
  protected RequestBody buildRequestBody() {
    MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
    if (params != null) {
      for (Map.Entry<String, Object> entry : params.entrySet()) {
        body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
      }
    }
    body.addFormDataPart("file", file.getName(), RequestBody.create(OCTET_STREAM, file));
    return body.build();
  }

  @Override
  protected RequestBody wrapRequestBody(RequestBody requestBody) {
    return upLoadListener == null ? requestBody : new ProgressRequestBody(requestBody, upLoadListener);
  }
}
