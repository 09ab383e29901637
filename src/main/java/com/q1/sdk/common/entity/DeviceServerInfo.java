package com.q1.sdk.common.entity;

import java.util.List;

/**
 * The server's record of this device: code (0 is success) and, per channel, the device's activation time.
 */
public class DeviceServerInfo {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String channelid;
        private String activetime;

        public String getChannelid() {
            return channelid;
        }

        public String getActivetime() {
            return activetime;
        }
    }
}
