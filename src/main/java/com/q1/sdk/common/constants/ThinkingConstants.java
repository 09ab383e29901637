/*
 * Defines field names for event records. Keys starting with # name event attributes such as time,
 * type and device details. The plain keys appid, debug, data, properties, sdk_version, uuid and
 * old_uuid carry no # prefix.
 */
package com.q1.sdk.common.constants;

public class ThinkingConstants {

    /**
     * These fields are static but not final. They are therefore not compile-time constants, and
     * any class can reassign them for every reader.
     */
    public static String APP_ID="appid";
    public static String DEBUG="debug";
    public static String DATA="data";

    public static String EVENT_NAME = "#event_name";
    public static String ZONE_OFFSET = "#zone_offset";
    public static String BUNDLE_ID = "#bundle_id";
    public static String INSTALL_TIME = "#install_time";
    public static String APP_VERSION = "#app_version";
    public static String OS = "#os";
    public static String DISTINCT_ID = "#distinct_id";
    public static String TYPE = "#type";
    public static String TIME = "#time";
    public static String OS_VERSION = "#os_version";
    public static String DEVICE_MODEL = "#device_model";
    public static String PROPERTIES = "properties";
    public static String SDK_VER = "sdk_version";
    public static String UUID = "uuid";
    public static String OLD_UUID = "old_uuid";
}
