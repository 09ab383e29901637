/*
 * Turns maps into query strings and cuts crash stack traces down to a short summary.
 */
package com.q1.sdk.apm.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class StringUtil {

    /** "k=v&k=v", each value URL-encoded. */
    public static String convertMap2String(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                // Only values are encoded; keys go in as they are, a null value becomes "null",
                // and an empty map gives "".
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this is not expected to run.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    /**
     * The crash's summary: the exception line and the first stack frame below it.
     */
    public static String getCrashKeyInfo(String stackTrace) {
        if (stackTrace == null) {
            return "";
        }
        // E.g. "java.lang.NullPointerException: x\n\tat a.B.c(B.java:1)\n\tat ..." gives the first
        // line plus "at a.B.c(B.java:1)"; with no "at " line only the first line is returned.
        String[] lines = stackTrace.split("\n");
        StringBuilder sb = new StringBuilder(lines[0].trim());
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("at ")) {
                sb.append('\n').append(line);
                break;
            }
        }
        return sb.toString();
    }
}
