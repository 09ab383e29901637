/*
 * Turns a raw JSON string from the server into a Response<String>. getResponse(Object) casts its
 * argument to String and delegates to the string overload. That overload rejects an empty body,
 * then copies the result, errorCode, code, message and data fields into a new Response. Failures
 * are reported to the base class's callback with code -20000, and an empty body is also reported
 * to the SDK exception listener. The Builder produces instances, and every method first lets the
 * patch proxy supply the result.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * String类型接口请求返回
 */
public class Q1StringResponseCallback<T> extends Q1BaseResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Q1StringResponseCallback(Builder<T> builder) {
        super(builder);
    }

    @Override
    public Response getResponse(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 437,
                new Class[]{Object.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        // The caller must pass a String or null; any other type throws ClassCastException.
        return getResponse((String) obj);
    }

    public Response<String> getResponse(String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 436,
                new Class[]{String.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        // TextUtils.isEmpty is true for both null and zero-length input, and this branch returns
        // null, so callers must handle a null Response.
        if (TextUtils.isEmpty(result)) {
            Q1ExceptionManager.getInstance()
                    .getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.BaseModule.SERVER, "Q1StringResponseCallback onSuccess result is empty");
            callback.onFailure(-20000, "Q1StringResponse result为空");
            return null;
        }
        Response<String> response = new Response<String>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The opt getters never throw on missing keys: an absent string becomes empty and an
            // absent int becomes 0. For example {"code":200} yields code 200, errorCode 0 and
            // empty result, message and data. A nested object under data comes back as its JSON
            // text.
            response.setResult(jsonObject.optString("result"));
            response.setErrorCode(jsonObject.optInt("errorCode"));
            response.setCode(jsonObject.optInt("code"));
            response.setMessage(jsonObject.optString("message"));
            response.setData(jsonObject.optString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(-20000, "Q1StringResponse 数据转换失败");
        }
        return response;
    }

    public static class Builder<T> extends Q1BaseResponseCallback.BaseBuilder<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Q1BaseResponseCallback builder_2() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 439,
                    new Class[0], Q1BaseResponseCallback.class);
            if (proxyResult.isSupported) {
                return (Q1BaseResponseCallback) proxyResult.result;
            }
            return builder();
        }

        public Q1StringResponseCallback<T> builder() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 438,
                    new Class[0], Q1StringResponseCallback.class);
            if (proxyResult.isSupported) {
                return (Q1StringResponseCallback) proxyResult.result;
            }
            return new Q1StringResponseCallback<T>(this);
        }
    }
}
