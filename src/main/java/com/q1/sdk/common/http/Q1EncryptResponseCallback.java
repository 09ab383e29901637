/*
 * Decrypts a string response body with AESHelper and the pid key, then passes the plain text to
 * Q1StringResponseCallback's parsing. The Q1BaseResponseCallback flow therefore only ever sees a
 * decrypted Response. The nested Builder sends both builder_2 and builder to builder_3, so a chain
 * ending in either one produces this class.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class Q1EncryptResponseCallback<T> extends Q1StringResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Builder<T> extends Q1StringResponseCallback.Builder<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Q1EncryptResponseCallback<T> builder_3() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 430,
                    new Class[0], Q1EncryptResponseCallback.class);
            if (result.isSupported) {
                return (Q1EncryptResponseCallback) result.result;
            }
            return new Q1EncryptResponseCallback<>(this);
        }

        @Override
        public Q1BaseResponseCallback builder_2() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 432,
                    new Class[0], Q1BaseResponseCallback.class);
            if (result.isSupported) {
                return (Q1BaseResponseCallback) result.result;
            }
            return builder_3();
        }

        @Override
        public Q1StringResponseCallback builder() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 431,
                    new Class[0], Q1StringResponseCallback.class);
            if (result.isSupported) {
                return (Q1StringResponseCallback) result.result;
            }
            return builder_3();
        }
    }

    public Q1EncryptResponseCallback(Builder<T> builder) {
        super(builder);
    }

    @Override
    public Response<String> getResponse(String result) {
        String result2 = "";
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 428,
                new Class[]{String.class}, Response.class);
        if (patchResult.isSupported) {
            return (Response) patchResult.result;
        }
        try {
            result2 = AESHelper.desEncrypt(AESHelper.getPidKey(), result);
            Q1LogUtils.d(Q1LogTagType.RESPONSE, "解密成功：" + result2);
            // An empty decryption result counts as a failure: the callback gets -2 and null is
            // returned, so Q1BaseResponseCallback.onSuccess stops without calling the callback a
            // second time.
            if (TextUtils.isEmpty(result2)) {
                if (this.callback != null) {
                    this.callback.onFailure(-2, "数据解密失败");
                }
                return null;
            }
        } catch (Exception e) {
            // Decryption exceptions also map to -2, with a different message; the null check means
            // a builder with no callback set does not throw here.
            e.printStackTrace();
            InnerCallback<T> callback = this.callback;
            if (callback != null) {
                callback.onFailure(-2, "数据解析异常");
            }
            return null;
        }
        // Only the decrypted text reaches the parent's string parsing.
        return super.getResponse(result2);
    }

    @Override
    public Response getResponse(Object result) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 429,
                new Class[]{Object.class}, Response.class);
        if (patchResult.isSupported) {
            return (Response) patchResult.result;
        }
        // onSuccess calls this generic entry point, which forwards to the String overload, so the
        // transport result must be a String, as the StringParserAdapter used by getConfig
        // provides.
        return getResponse((String) result);
    }
}
