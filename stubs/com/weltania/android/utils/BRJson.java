/* Stand-in for the channel SDK's (WeltaNia) JSON helper: hands on to Gson. */
package com.weltania.android.utils;

import com.google.gson.Gson;

public class BRJson {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
