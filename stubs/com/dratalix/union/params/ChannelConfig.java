/* Stand-in for the union SDK's channel settings: the channel id is the manifest meta-data SQ_CHANNEL_ID (0 when absent). */
package com.dratalix.union.params;

public class ChannelConfig {
    private static int channelId;

    public static int getChannelId() {
        return channelId;
    }

    public static void setChannelId(int id) {
        channelId = id;
    }
}
