/* Stand-in for the channel SDK's (WeltaNia) channel registry: the one channel is WeltaNiaApi. */
package com.weltania.android.core;

public class ChannelManager {
    public static Object getChannel() {
        return WeltaNiaApi.getInstance();
    }
}
