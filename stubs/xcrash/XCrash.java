/*
 * Stand-in for xCrash (xcrash.XCrash), the native crash catcher, which is not served by Maven
 * Central and needs its native library: init reports that the library can't be loaded, and no
 * native handler is installed.
 */
package xcrash;

import android.content.Context;

public class XCrash {
    /** xCrash's code for a native library that failed to load. */
    public static final int LOAD_LIBRARY_FAILED = -2;

    public static class InitParameters {
        String logDir;

        public InitParameters setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }
    }

    public static synchronized int init(Context context, InitParameters params) {
        return LOAD_LIBRARY_FAILED;
    }
}
