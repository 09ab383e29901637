/*
 * Static logging front end: each level method converts its message to a String and forwards it to
 * one LogStrategy chosen lazily on first use, APM when its LogUtils class loads, otherwise the
 * disk-caching common logger. String-tag overloads pass the tag through, while Enum-tag overloads
 * prefix the constant's name with SDK_TAG. getOfflineLogLevel separately reads a level from an
 * Android system property through ShellUtils. Every method first lets a PatchProxy patch take over
 * the call.
 */
package com.q1.sdk.common.utils.log;

import android.text.TextUtils;
import android.util.Log;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class Q1LogUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String SDK_TAG = "Q1SDK_SDK";
    public static final String TAG = "Q1SDK-Q1LogUtils";
    /**
     * Shared strategy set by getContext on first call and reused afterwards; assigning it directly
     * beforehand replaces the automatic choice.
     */
    public static LogStrategy sContext;

    /**
     * Example: tag "LOGIN" gives "Q1SDK_SDK_LOGIN".
     */
    public static String createTag(String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 2195, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return SDK_TAG + "_" + tag;
    }

    public static String convert(Object msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 2196, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null message logs as an empty string rather than "null".
        if (msg == null) {
            return "";
        }
        // If toString throws, a warning is logged and the message becomes empty, so the log call
        // still goes ahead.
        try {
            return msg.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.w("Q1SDK", "[ Q1LogUtils ], convert fail msg: " + e.getMessage());
        }
        return "";
    }

    public static LogStrategy getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2197, new Class[0], LogStrategy.class);
        if (proxy.isSupported) {
            return (LogStrategy) proxy.result;
        }
        // Only the first call, or one after sContext is cleared, probes the classpath; later calls
        // return the cached strategy.
        if (sContext == null) {
            // Prefer the APM logger when it is on the classpath
            try {
                Class.forName("com.q1.sdk.apm.log.LogUtils");
                sContext = new APMLogStrategy();
                Log.i("Q1SDK", "[ Q1LogUtils ], going APM Logcat!!");
            } catch (ClassNotFoundException e) {
                Log.i("Q1SDK", "[ Q1LogUtils ], going COMMON Logcat!!");
                // Constructing CommonLogStrategy configures CommLogUtils through its instance
                // initializer.
                sContext = new CommonLogStrategy();
            }
        }
        return sContext;
    }

    public static void v(String tag, Object msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 2198, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // String-tag overloads keep the tag as given; only the Enum overloads below add the SDK
        // prefix.
        getContext().v(tag, convert(msg));
    }

    public static void d(String tag, Object msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 2199, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        getContext().d(tag, convert(msg));
    }

    public static void i(String tag, Object msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 2200, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        getContext().i(tag, convert(msg));
    }

    public static void w(String tag, Object msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 2201, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        getContext().w(tag, convert(msg));
    }

    public static void e(String tag, Object msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 2202, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        getContext().e(tag, convert(msg));
    }

    public static void v(Enum tag, Object msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 2203, new Class[]{Enum.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null enum tag throws NullPointerException at tag.name(); for a constant named PAY the
        // tag sent is "Q1SDK_SDK_PAY".
        getContext().v(createTag(tag.name()), convert(msg));
    }

    public static void d(Enum tag, Object msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 2204, new Class[]{Enum.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        getContext().d(createTag(tag.name()), convert(msg));
    }

    public static void i(Enum tag, Object msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 2205, new Class[]{Enum.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        getContext().i(createTag(tag.name()), convert(msg));
    }

    public static void w(Enum tag, Object msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 2206, new Class[]{Enum.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        getContext().w(createTag(tag.name()), convert(msg));
    }

    public static void e(Enum tag, Object msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 2207, new Class[]{Enum.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        getContext().e(createTag(tag.name()), convert(msg));
    }

    public static int getOfflineLogLevel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2208, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Stays -1000 unless the property is read successfully and parses as an int.
        int level = -1000;
        // Runs getprop through an unrooted sh; result 0 means exit code 0, and successMsg holds
        // stdout with lines joined, so a single-line value such as "3" parses directly.
        ShellUtils.CommandResult result = ShellUtils.execCmd("getprop debug.q1sdk.loglevel", false);
        if (result.result == 0) {
            String logLevel = result.successMsg;
            if (!TextUtils.isEmpty(logLevel)) {
                try {
                    // Output that is not a plain integer, such as text with a trailing space, is
                    // caught below and leaves level at -1000.
                    level = Integer.parseInt(logLevel);
                    Log.d(TAG, "getOfflineLogLevel(), level: " + level);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Logged again in every case, so a successful parse appears twice.
        Log.d(TAG, "getOfflineLogLevel(), level: " + level);
        return level;
    }

}
