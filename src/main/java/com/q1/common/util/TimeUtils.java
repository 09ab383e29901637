package com.q1.common.util;

import com.q1.common.reporter.TimeSync;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** The current time, calibrated by TimeSync once the server time is known, as "yyyy-MM-dd HH:mm:ss". */
    public static String currentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(TimeSync.getInstance().getTime());
    }
}
