/*
 * Stand-in for the ThinkingData analytics SDK's TDPresetProperties: the device and app values that
 * every event carries.
 */
package cn.thinkingdata.analytics;

public class TDPresetProperties {
    public String bundle_id;
    public String os;
    public String os_version;
    public String device_id;
    public String device_model;
    public double zone_offset;

    TDPresetProperties(String bundleId, String deviceId) {
        this.bundle_id = bundleId;
        this.os = "Android";
        this.os_version = android.os.Build.VERSION.RELEASE;
        this.device_id = deviceId;
        this.device_model = android.os.Build.MODEL;
        this.zone_offset = java.util.TimeZone.getDefault().getRawOffset() / 3600000.0;
    }
}
