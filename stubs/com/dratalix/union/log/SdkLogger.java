/* Stand-in for the union SDK's logger (outside SDK, not rebuilt). */
package com.dratalix.union.log;

import android.util.Log;

public class SdkLogger {
    public static void log(String msg) {
        Log.d("SQUnion", msg);
    }
}
