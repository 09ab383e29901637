/* Stand-in for the channel SDK's (WeltaNia) logger. */
package com.weltania.android.utils;

import android.util.Log;

public class BRLogger {
    public static void w(Throwable ex) {
        Log.w("WeltaNia", ex);
    }
}
