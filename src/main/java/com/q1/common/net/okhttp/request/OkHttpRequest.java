/*
 * Holds the URL, tag, parameters, headers, id and progress listeners of one HTTP request and turns
 * them into an OkHttp Request. The constructor fills a shared Request.Builder with URL, tag and
 * headers, and build() wraps the object in a RequestCall. Later, generateRequest asks the subclass
 * for a body, passes it through wrapRequestBody, and lets the subclass set the HTTP method on that
 * same builder.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.error.ErrorMessage;
import com.q1.common.error.Q1BaseError;
import com.q1.common.lib.okhttp3.Headers;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.util.CommLogUtils;

import java.util.Map;

public abstract class OkHttpRequest {

  protected Map<String, Object> headers;

  protected Map<String, Object> params;

  protected Object tag;

  protected String url;

  /**
   * Shared between initBuilder and the subclass's buildRequest, so the URL, tag and headers set in
   * the constructor carry into the Request built later.
   */
  protected Request.Builder builder = new Request.Builder();

  protected int id;
  protected ProgressListener upLoadListener;
  protected ProgressListener downloadListener;


  public OkHttpRequest(String url, Object tag,
      Map<String, Object> params, Map<String, Object> headers, int id,
      ProgressListener upLoadListener, ProgressListener downloadListener) {
    this.url = url;
    this.tag = tag;
    this.params = params;
    this.headers = headers;
    this.id = id;
    this.upLoadListener = upLoadListener;
    this.downloadListener = downloadListener;

    // Checked after the fields are stored but before initBuilder, so a null URL never reaches
    // builder.url.
    if (url == null) {
      throw new Q1BaseError("url cannot be found.", ErrorMessage.NET_ERROR);
    }

    initBuilder();
    
  }

  private void initBuilder() {
    builder.url(url)
        .tag(tag);
    appendHeaders();
  }

  /**
   * Each value goes through String.valueOf, so the Integer 5 becomes "5" and a null value becomes
   * "null". An entry the header builder rejects is logged and skipped while the others are kept.
   * Null or empty headers return before builder.headers is called.
   */
  protected void appendHeaders() {
    Headers.Builder headerBuilder = new Headers.Builder();
    if (headers == null || headers.isEmpty()) {
      return;
    }

    for (String key : headers.keySet()) {
      try {
        headerBuilder.add(key, String.valueOf(headers.get(key)));
      }catch (Exception e){
        CommLogUtils.e("appendHeaders exception msg = "+e.getMessage());
      }
    }

    builder.headers(headerBuilder.build());
  }

  public RequestCall build() {
    return new RequestCall(this);
  }

  protected abstract Request buildRequest(RequestBody requestBody);


  protected abstract RequestBody buildRequestBody();

  /**
   * The body is built first, then wrapRequestBody may replace it, and only the final body reaches
   * buildRequest.
   */
  public Request generateRequest() {
    RequestBody requestBody = buildRequestBody();
    RequestBody wrappedRequestBody = wrapRequestBody(requestBody);
    Request request = buildRequest(wrappedRequestBody);
    return request;
  }

  public ProgressListener getDownloadListener() {
    return downloadListener;
  }

  public int getId() {
    return id;
  }

  public ProgressListener getUpLoadListener() {
    return upLoadListener;
  }

  /**
   * Hook for subclasses; by default the body passes through unchanged.
   */
  protected RequestBody wrapRequestBody(RequestBody requestBody) {
    return requestBody;
  }
}
