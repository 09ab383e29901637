package com.q1.sdk.common.utils;

import android.text.TextUtils;

import com.q1.sdk.common.entity.AdClickParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * String helpers of the SDK: ad click urls, query/sign strings, masking, dates.
 */
public class StringUtil {

    /**
     * The ad's click url with the click's macros filled from params: __DOWN_X__, __DOWN_Y__,
     * __UP_X__, __UP_Y__, __WIDTH__, __HEIGHT__. Without params the url is returned as it is.
     */
    public static String getAdUrl(String url, AdClickParams params) {
        if (TextUtils.isEmpty(url) || params == null) {
            return url;
        }
        return url.replace("__DOWN_X__", String.valueOf(params.getDownX()))
                .replace("__DOWN_Y__", String.valueOf(params.getDownY()))
                .replace("__UP_X__", String.valueOf(params.getUpX()))
                .replace("__UP_Y__", String.valueOf(params.getUpY()))
                .replace("__WIDTH__", String.valueOf(params.getWidth()))
                .replace("__HEIGHT__", String.valueOf(params.getHeight()));
    }

    /**
     * key1=value1&key2=value2... in the map's order (a sorted map gives the string to sign).
     */
    public static String convertMap2String(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        if (map == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Both null, or equal.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A secret masked for display: the first 3 and last 3 characters kept (only the first for 6
     * characters or fewer), "****" between. Empty stays empty.
     */
    public static String desensitizeStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str.length() <= 6) {
            return str.charAt(0) + "****";
        }
        return str.substring(0, 3) + "****" + str.substring(str.length() - 3);
    }

    /**
     * A mobile number masked as 138****5678 (first 3 and last 4 kept); shorter strings unchanged.
     */
    public static String getStarMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * A time in ms as yyyy-MM-dd HH:mm:ss (local time).
     */
    public static String timeStampDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
    }
}
