/*
 * Carries one OkHttpRequest through to a Call on the shared client from OkHttpUtils. Fluent
 * setters store timeouts, a retry count and listeners, and generateRequest packs them, or an
 * explicit RequestConfig, into an OkRequestTag attached to the request. The call runs
 * asynchronously with a raw Callback or a ResponseCallback, or blocking through
 * synchronizeExecute.
 */
package com.q1.common.net.okhttp.request;

import android.text.TextUtils;

import com.q1.common.error.ErrorMessage;
import com.q1.common.error.Q1BaseError;
import com.q1.common.lib.okhttp3.Call;
import com.q1.common.lib.okhttp3.Callback;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.Response;
import com.q1.common.lib.okhttp3.ResponseBody;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.parser.ParserImp;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

public class RequestCall {

  private RequestConfig config;
  private OkHttpRequest okHttpRequest;
  /**
   * Timeouts default to 10,000 in timeUnit, which starts as milliseconds, giving 10 seconds.
   */
  private int connTimeOut = 10 * 1000;
  private int maxRetry;
  private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
  private int readTimeOut = 10 * 1000;
  private int writeTimeOut = 10 * 1000;
  protected ParserImp parserAdapter;
  private ProgressListener upLoadListener;
  private ProgressListener downloadListener;

  public RequestCall(OkHttpRequest okHttpRequest) {
    this.okHttpRequest = okHttpRequest;
  }

  /**
   * A RequestConfig given to setRequestConfig takes precedence over every individual setter;
   * without one, a config is built from this object's fields. The tag carries the listeners from
   * the OkHttpRequest, while the built config carries the listeners set on this RequestCall. This
   * new tag replaces the one set by OkHttpRequest's builder.
   */
  private Request generateRequest() {
    return okHttpRequest.generateRequest().newBuilder().tag(new OkRequestTag(okHttpRequest.upLoadListener,
        okHttpRequest.downloadListener,config != null ? config : RequestConfig.RequestConfigBuilder.builderRequestConfig().timeUnit(timeUnit).
            readTimeOut(readTimeOut).writeTimeOut(writeTimeOut).connTimeOut(connTimeOut).maxRetry(maxRetry).
            upLoadListener(upLoadListener).downloadListener(downloadListener).build())).build();
  }

  public Call call() {
    return OkHttpUtils.getInstance().getOkHttpClient().newCall(generateRequest());
  }

  public RequestCall connTimeOut(int connTimeOut) {
    this.connTimeOut = connTimeOut;
    return this;
  }

  public RequestCall downloadListener(ProgressListener downloadListener) {
    this.downloadListener = downloadListener;
    return this;
  }

  public RequestCall execute(Callback callBack) {
    Call call = call();
    call.enqueue(callBack);
    return this;
  }

  /**
   * parserAdapter must be set through setAdapter before a 200 reply arrives, because it is used
   * there without a check.
   */
  public <T> RequestCall execute(final ResponseCallback<T> callback) {
    call().enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // Failures are reported with code -10000. An IOException without a message is replaced by
        // a Q1BaseError with NET_ERROR.
        if (e!=null) {
          String message = e.getMessage();
          CommLogUtils.e("onFailure message = "+message);
          if(!TextUtils.isEmpty(message)){
            CallbackHelper.dispatchFailure(callback,-10000,e);
          }else{
            CallbackHelper.dispatchFailure(callback,-10000,new Q1BaseError(
                    "request onFailure",ErrorMessage.NET_ERROR));
          }
        }
        // dispatchFinish runs after both failure and response handling.
        CallbackHelper.dispatchFinish(callback);
      }
      @Override
      public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // Only status 200 with a body counts as success. Any other status, such as 404, is
        // reported with that code and the body text as the exception message.
        if (response.code() == HttpURLConnection.HTTP_OK && body!=null) {
          byte[] bytes = body.bytes();

          T t = (T) parserAdapter.parse(bytes);

          CallbackHelper.dispatchSuccess(callback,t);
        } else {
          String errorBody = "";
          if (body!=null){
            errorBody = body.string();
          }
          CallbackHelper.dispatchFailure(callback,response.code(),new Exception(errorBody));
        }
        CallbackHelper.dispatchFinish(callback);
      }
    });

    return this;
  }

  public RequestCall maxRetry(int maxRetry) {
    this.maxRetry = maxRetry;
    return this;
  }

  public RequestCall readTimeOut(int readTimeOut) {
    this.readTimeOut = readTimeOut;
    return this;
  }

  public <T>RequestCall setAdapter(ParserImp<T> adapter) {
    this.parserAdapter = adapter;
    return this;
  }

  public RequestCall setRequestConfig(RequestConfig config) {
    this.config = config;
    return this;
  }

  /**
   * Blocks the calling thread. An IOException is printed and turned into a null return, so callers
   * must check for null.
   */
  public Response synchronizeExecute() {
    try {
      return call().execute();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  public RequestCall timeUnit(TimeUnit timeUnit) {
    this.timeUnit = timeUnit;
    return this;
  }

  public RequestCall upLoadListener(ProgressListener upLoadListener) {
    this.upLoadListener = upLoadListener;
    return this;
  }

  public RequestCall writeTimeOut(int writeTimeOut) {
    this.writeTimeOut = writeTimeOut;
    return this;
  }
}
