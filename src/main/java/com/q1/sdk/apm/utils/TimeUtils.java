package com.q1.sdk.apm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /** "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
    public static String getDate2(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }

    /** The device's time zone offset from UTC, in hours. */
    public static Object getRawOffset() {
        return TimeZone.getDefault().getRawOffset() / 3600000f;
    }

    public static Object getNowTimeStamp() {
        return TimeSync.currentTimeMillis();
    }
}
