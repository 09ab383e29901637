/*
 * Converts strings to and from Base64 over their UTF-8 bytes using Android's Base64 with the
 * DEFAULT flag. Null or empty input gives an empty string in both directions.
 */
package com.q1.sdk.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

public class Base64Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encode(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1746, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String result = "";
        try {
            byte[] bytes = data.getBytes("UTF-8");
            // DEFAULT wraps long output and ends it with a newline, so "hi" encodes to "aGk="
            // followed by a newline.
            result = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decode(String base64Data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64Data}, null, changeQuickRedirect, true, 1747, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(base64Data)) {
            return "";
        }
        // DEFAULT decoding accepts the line breaks that encode adds; input with incorrect padding
        // makes Base64.decode throw IllegalArgumentException, which is not caught here.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        String result = "";
        try {
            result = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
