/*
 * Turns a raw HTTP outcome into calls on an InnerCallback. Subclasses supply getResponse, which
 * maps the transport result of type T to a Response. onSuccess logs and reports that Response,
 * then either sends a non-zero errorCode to the callback's onFailure or parses the result into K
 * for onSuccess. onFailure sends 403, and 401 from any request but the token refresh, to a
 * session-refresh event on LiveDataBus that carries the original request. Other statuses go to the
 * callback, with any server error body decoded first. The nested BaseBuilder collects the request
 * fields that the constructor copies.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ErrorEntity;
import com.q1.sdk.common.entity.RequestParams;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * T is what the transport delivers; K is the type handed to the InnerCallback.
 */
public abstract class Q1BaseResponseCallback<T, K> extends DefaultResponseCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Its runtime class is also what parseData hands to ResponseParser to decide how to build K.
     */
    public final InnerCallback<K> callback;
    public final String method;
    /**
     * This is the same map object the requester built, so any later puts to it show up in logs and
     * in a refresh request.
     */
    public final Map<String, Object> params;

    public abstract Response<?> getResponse(T t);

    /**
     * url, isShowLoading, viewId and isRetrying are written to fields inherited from
     * DefaultResponseCallback; the builder is not consulted again after this.
     */
    public Q1BaseResponseCallback(BaseBuilder<K> builder) {
        this.url = builder.url;
        this.isShowLoading = builder.showLoading;
        this.method = builder.method;
        this.params = builder.params;
        this.callback = builder.callback;
        this.viewId = builder.viewId;
        this.isRetrying = builder.isRetrying;
    }

    public String customSplitJoint(String message, String responseData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, responseData}, this, changeQuickRedirect,
                false, 425, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty or null data leaves the message untouched.
        if (TextUtils.isEmpty(responseData)) {
            return message;
        }
        try {
            // 数据为 -1 时用 "@@@" 拼接到消息后面
            if (Integer.parseInt(responseData) == -1) {
                message = message + "@@@" + responseData;
            }
        } catch (Exception e) {
            // Non-numeric data, such as a JSON string, ends up here: the parse failure is reported
            // and the message comes back unchanged.
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.BaseModule.SERVER, "parseInt解析date异常: responseData = " + responseData + "; Error = " + e.toString());
        }
        return message;
    }

    private String getSucMessage(Response<?> response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 421,
                new Class[]{Response.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Success messages follow the same -1 suffix rule as decoded error messages.
        return customSplitJoint(response.getMessage(), response.getData());
    }

    private void refreshSessionInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 426, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Only method, url, loading flag, params and callback are carried; viewId and isRetrying
        // are not.
        RequestParams requestParams = new RequestParams.Builder()
                .method(this.method)
                .url(this.url)
                .isShowLoading(this.isShowLoading)
                .params(this.params)
                .callback(this.callback)
                .build();
        // The original callback travels with the event and this object does not call it on the
        // refresh path, so its completion depends on whatever observes doRefreshSession.
        LiveDataBus.get().with(BusForeverConstant.User.doRefreshSession, RequestParams.class)
                .setValue(requestParams);
    }

    @Override
    public void onFailure(int status, Throwable e) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), e}, this, changeQuickRedirect, false, 420,
                new Class[]{int.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        // The base handler runs before any routing by status.
        super.onFailure(status, e);
        // This can be null when the Throwable has no message; printLog prints it as text, and
        // parseErrorEntity then returns null, so the callback gets the status with a null message.
        String message = e.getMessage();
        printLog(status, message);
        switch (status) {
            // A 403 goes to a session refresh and does not reach the callback from here.
            case HttpURLConnection.HTTP_FORBIDDEN:
                refreshSessionInternal();
                return;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                // A 401 from the refresh-tokens request itself goes to the caller instead of
                // posting another refresh for it; any other 401 triggers the refresh. The test is
                // a substring match on the url.
                if (url.contains(Router.makeUrl(Router.Cmd.REFRESH_TAKENS))) {
                    onFailureCallback(this.url, status, message);
                    return;
                } else {
                    refreshSessionInternal();
                    return;
                }
            default:
                onFailureCallback(this.url, status, message);
                return;
        }
    }

    private ErrorEntity parseErrorEntity(String urlStr, int code, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlStr, new Integer(code), message}, this,
                changeQuickRedirect, false, 424, new Class[]{String.class, int.class, String.class},
                ErrorEntity.class);
        if (result.isSupported) {
            return (ErrorEntity) result.result;
        }
        // There are three outcomes: null for an empty message, a Gson-parsed ErrorEntity when the
        // text mentions errorCode or data, and null for anything else, such as a plain "timeout"
        // text.
        if (TextUtils.isEmpty(message)) {
            Q1LogUtils.e(Q1LogTagType.RESPONSE, "parseErrorEntity message is empty, code = " + code + "; urlStr =" + urlStr);
            return null;
        } else if (message.contains("errorCode") || message.contains("data")) {
            ErrorEntity errorEntity = null;
            try {
                // A message that only contains one of those words but is not valid JSON fails here
                // and yields null after logging.
                return GsonUtils.toBean(message, ErrorEntity.class);
            } catch (Exception e) {
                Q1LogUtils.e(Q1LogTagType.RESPONSE, "ResponseCallback onFailure exception:" + e.getMessage() + ";    message=" + message);
                return errorEntity;
            }
        } else {
            Q1LogUtils.e(Q1LogTagType.RESPONSE, "parseErrorEntity message 不符合预定ErrorEntity，message = " + message + "; code = " + code + "; urlStr =" + urlStr);
            return null;
        }
    }

    private void onFailureCallback(String urlStr, int code, String message) {
        if (PatchProxy.proxy(new Object[]{urlStr, new Integer(code), message}, this, changeQuickRedirect, false,
                423, new Class[]{String.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        // With no entity, the HTTP status and raw message reach the callback. With one, the server
        // errorCode replaces the status and its message gets the -1 suffix rule. For example, a
        // 500 whose body decodes to errorCode 1001, message x and data -1 is reported as 1001 and
        // "x@@@-1".
        ErrorEntity entity = parseErrorEntity(urlStr, code, message);
        if (entity != null) {
            message = customSplitJoint(entity.getMessage(), entity.getData());
            code = entity.getErrorCode();
        }
        this.callback.onFailure(code, message);
    }

    private K parseData(Response<?> response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 422,
                new Class[]{Response.class}, Object.class);
        if (result.isSupported) {
            return (K) result.result;
        }
        try {
            // Any parse exception is reported and turns into null data, which onSuccess still
            // delivers.
            return ResponseParser.getInstance().parse(response.getResult(), this.callback.getClass());
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.BaseModule.RESPONSE, "对象解析异常：" + e.toString());
            return null;
        }
    }

    @Override
    public void onSuccess(T response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 419,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        super.onSuccess(response);
        // A null Response ends the call here after a report, with no callback call; a subclass
        // that already sent a failure to the callback returns null to reach this path.
        Response<?> resp = getResponse(response);
        if (resp == null) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.BaseModule.RESPONSE, "Q1BaseResponseCallback onSuccess result is empty");
            return;
        }
        printLog(resp.getErrorCode(), resp.toString());
        // Logging and reporting run for server-side failures too, before the errorCode check.
        reportRequestInfo(resp.getErrorCode(), resp.getMessage());
        // Any non-zero errorCode counts as a failure, and its message is passed raw, without the
        // -1 suffix rule.
        if (resp.getErrorCode() != 0) {
            this.callback.onFailure(resp.getErrorCode(), resp.getMessage());
            return;
        }
        K data = parseData(resp);
        // Null data is only logged; the callback still gets onSuccess with null.
        if (data == null) {
            Q1LogUtils.e(Q1LogTagType.RESPONSE, "onSuccess data is null. url = " + this.url + "; response = " + resp.toString());
        }
        this.callback.onSuccess(data, getSucMessage(resp));
    }

    public void printLog(int status, String responseResult) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), responseResult}, this, changeQuickRedirect, false,
                427, new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.RESPONSE, "=================================start===================================");
        Q1LogUtils.d(Q1LogTagType.RESPONSE, "url: " + this.url);
        Q1LogUtils.d(Q1LogTagType.RESPONSE, "params: " + (this.params == null ? "null" : this.params.toString()));
        Q1LogUtils.d(Q1LogTagType.RESPONSE, "method: " + this.method);
        Q1LogUtils.d(Q1LogTagType.RESPONSE, "code: " + status);
        String result = "result:" + responseResult;
        // Long results are logged in 3072-character pieces, counting the "result:" prefix; for
        // example, 7000 characters are logged as 3072, 3072 and 856.
        if (result.length() <= 3072) {
            Q1LogUtils.d(Q1LogTagType.RESPONSE, result);
        } else {
            while (result.length() > 3072) {
                String strLog = result.substring(0, 3072);
                Q1LogUtils.d(Q1LogTagType.RESPONSE, strLog);
                result = result.substring(3072);
            }
            Q1LogUtils.d(Q1LogTagType.RESPONSE, result);
        }
        Q1LogUtils.d(Q1LogTagType.RESPONSE, "=================================end===================================");
    }

    /**
     * The fluent setters return BaseBuilder, so a chain ends in the virtual builder_2, which each
     * concrete builder implements to create its own callback type.
     */
    public static abstract class BaseBuilder<K> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String method;
        public Map<String, Object> params;
        public String url;
        public String viewId;
        /**
         * Loading stays off unless showLoading(true) is called.
         */
        public boolean showLoading = false;
        public boolean isRetrying;
        public InnerCallback<K> callback;

        public abstract Q1BaseResponseCallback builder_2();

        public BaseBuilder<K> url(String val) {
            this.url = val;
            return this;
        }

        public BaseBuilder<K> showLoading(boolean val) {
            this.showLoading = val;
            return this;
        }

        public BaseBuilder<K> method(String val) {
            this.method = val;
            return this;
        }

        public BaseBuilder<K> params(Map<String, Object> val) {
            this.params = val;
            return this;
        }

        public BaseBuilder<K> viewId(String val) {
            this.viewId = val;
            return this;
        }

        public BaseBuilder<K> isRetrying(boolean isRetrying) {
            this.isRetrying = isRetrying;
            return this;
        }

        public BaseBuilder<K> callback(InnerCallback<K> callback) {
            this.callback = callback;
            return this;
        }
    }
}
