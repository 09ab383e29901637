/*
 * Hands back the parsed Response as the standard callback result. The Builder creates
 * instances, and getResponse(Object) takes a Response, or JSON text read into one, and passes it
 * unchanged through the typed overload. Each method first asks the patch proxy, and uses the
 * proxy's result instead whenever it reports support.
 */
package com.q1.sdk.common.http;

import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.entity.Response;

/**
 * 标准接口请求返回
 */
public class Q1ResponseCallback<T> extends Q1BaseResponseCallback {
    /**
     * Static redirect handle that the patch proxy checks on entry to every method of this class,
     * shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Q1ResponseCallback(Builder<T> builder) {
        super(builder);
    }

    public Response<Object> getResponse(Response<Object> response) {
        return response;
    }

    @Override
    public Response getResponse(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 433,
                new Class[]{Object.class}, Response.class);
        // When a patch handles this call, its result replaces the cast below.
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        // The transport hands over a parsed Response, or the body as JSON text, read here into one.
        if (obj instanceof String) {
            return getResponse((Response<Object>) GsonUtils.toBean((String) obj, Response.class));
        }
        return getResponse((Response) obj);
    }

    public static class Builder<T> extends Q1BaseResponseCallback.BaseBuilder<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Q1BaseResponseCallback builder_2() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 435,
                    new Class[0], Q1BaseResponseCallback.class);
            if (proxyResult.isSupported) {
                return (Q1BaseResponseCallback) proxyResult.result;
            }
            return builder();
        }

        public Q1ResponseCallback<T> builder() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 434,
                    new Class[0], Q1ResponseCallback.class);
            if (proxyResult.isSupported) {
                return (Q1ResponseCallback) proxyResult.result;
            }
            return new Q1ResponseCallback<T>(this);
        }
    }
}
