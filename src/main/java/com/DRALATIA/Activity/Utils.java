package com.DRALATIA.Activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class Utils {

    /**
     * The application meta-data value under key as text, or null when it is absent or can't be
     * read. flags are added to the package manager's GET_META_DATA query.
     */
    public static String getMetaValue(Context context, String key, int flags) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA | flags);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("YZTag", "getMetaValue " + key, e);
            return null;
        }
    }
}
