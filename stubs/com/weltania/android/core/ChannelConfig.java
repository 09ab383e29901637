/* Stand-in for the channel SDK's (WeltaNia) channel settings. */
package com.weltania.android.core;

public class ChannelConfig {
    public static String getChannelInfo() {
        return "WeltaNia";
    }
}
