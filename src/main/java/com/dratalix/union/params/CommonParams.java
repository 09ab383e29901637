/*
 * Holds process-wide static values that are set through the setters and merges them into request
 * parameter maps. addDeviceParams writes the app and device IDs, the channel ID and fixed device
 * type, SDK version and model values, replacing any entries with the same keys. apiVersion is the
 * exception and keeps a value the caller already set. addChannelParams adds only the app ID and
 * channel ID.
 */
package com.dratalix.union.params;

import java.util.Map;

public class CommonParams {
	private static String channelKey;
	private static String deviceId = "000000000000000000000000000000000000";
	private static String appId;
	
	
	public static String getChannelKey() {
		return channelKey;
	}
	public static void setChannelKey(String channelKey) {
		CommonParams.channelKey = channelKey;
	}
	public static void setDeviceId(String deviceId) {
		CommonParams.deviceId = deviceId;
	}
	public static void setAppId(String appId) {
		CommonParams.appId = appId;
	}
	/**
	 * 添加设备参数
	 * 
	 * @param params
	 */
	public static void addDeviceParams(Map<String, String> params) {
		params.put("appId", appId);
		params.put("deviceId", deviceId);
		params.put("deviceType", "1");
		params.put("sdkVersion", "2.2");
		params.put("channelId", String.valueOf(ChannelConfig.getChannelId()));
		params.put("deviceModel", "1");
		// A caller-supplied apiVersion such as "2.0" is kept; without one, "1.0" is added.
		if (!params.containsKey("apiVersion")) {
			params.put("apiVersion", "1.0");
		}
	}

	public static void addChannelParams(Map<String, String> params) {
		params.put("appId", appId);
		params.put("channelId", String.valueOf(ChannelConfig.getChannelId()));
	}
}
