/* Stand-in for the MSA (miitmdid) SDK's loader of versions before 1.0.23. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
