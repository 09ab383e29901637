/*
 * Exposes methods that JavaScript in an Android WebView can call by name, because each one is
 * marked @JavascriptInterface. Every method follows one pattern. It first passes its arguments,
 * their types and its return type to PatchProxy.proxy, along with the shared static
 * changeQuickRedirect and an integer of its own. If the result reports isSupported, the method
 * returns that result instead of running its body. Otherwise the body only writes a debug line
 * under the WEBVIEW log tag, and the three int methods then return 1. No state is kept between
 * calls.
 */
package com.q1.sdk.free;

import android.webkit.JavascriptInterface;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class DefaultJsObject {
    /**
     * Static, so whatever is assigned here affects the proxy check of every method on every
     * instance of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @JavascriptInterface
    public int loginCallback(String username) {
        // The return type is given as Integer.TYPE and a supported result is cast to Integer and
        // unboxed, so the proxied result must be a non-null Integer or the next lines throw.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{username}, this, changeQuickRedirect, false, 1, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "DefaultJsObject loginCallback");
        // When the proxy does not handle the call, the result is 1 for any username, null
        // included, since the argument is never read here.
        return 1;
    }

    @JavascriptInterface
    public int remberUserName(String username) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{username}, this, changeQuickRedirect, false, 2, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "DefaultJsObject remberUserName");
        return 1;
    }

    @JavascriptInterface
    public int uppay(String params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The raw params string goes straight into the log text, and a null params is logged as
        // the text null rather than failing.
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "DefaultJsObject uppay , " + params);
        return 1;
    }

    @JavascriptInterface
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "DefaultJsObject close ");
    }

    @JavascriptInterface
    public void sdkEvent(String name, String params) {
        if (PatchProxy.proxy(new Object[]{name, params}, this, changeQuickRedirect, false, 5, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "sdkEvent(): eventName = [" + name + "], action = [" + params + "]");
    }

    @JavascriptInterface
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "DefaultJsObject refresh ");
    }

    @JavascriptInterface
    public void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "DefaultJsObject back ");
    }

    @JavascriptInterface
    public void shareWithType(int Type, String base64pic) {
        // The int is boxed for the argument array while its declared class stays Integer.TYPE, so
        // the proxy sees a primitive int parameter.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(Type), base64pic}, this, changeQuickRedirect, false, 8, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole base64pic string is written into the log line, so a large image gives an
        // equally large log message.
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "shareWithType() called with: Type = [" + Type + "], base64pic = [" + base64pic + "]");
    }

    @JavascriptInterface
    public void share(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 9, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "share() called with: content = [" + content + "]");
    }

    @JavascriptInterface
    public void login(int Type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(Type)}, this, changeQuickRedirect, false, 10, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "login() called with: Type = [" + Type + "]");
    }

    @JavascriptInterface
    public void openWeChatApplet(String userName, String path) {
        if (PatchProxy.proxy(new Object[]{userName, path}, this, changeQuickRedirect, false, 11, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "openWeChatApplet: userName = [" + userName + "], path = [" + path + "]");
    }

    @JavascriptInterface
    public void openWeChatApplet(String userName, String path, int Type) {
        // This overload gives the proxy three argument types and its own integer, which keeps its
        // check apart from the two-argument version.
        if (PatchProxy.proxy(new Object[]{userName, path, Integer.valueOf(Type)}, this, changeQuickRedirect, false, 12, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "openWeChatApplet = [" + userName + "], path = [" + path + "], debug = [" + Type + "]");
    }

    @JavascriptInterface
    public void openAPP(String TARGET_ID) {
        if (PatchProxy.proxy(new Object[]{TARGET_ID}, this, changeQuickRedirect, false, 13, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "openAPP() called with: TARGET_ID = [" + TARGET_ID + "]");
    }

    @JavascriptInterface
    public void copyClipData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "copyClipData() called with: data = [" + data + "]");
    }
}
