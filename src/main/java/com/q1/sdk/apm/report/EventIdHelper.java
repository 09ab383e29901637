package com.q1.sdk.apm.report;

import com.q1.sdk.apm.utils.MmkvUtils;

/**
 * Numbers the APM's own BC events; the count is kept across starts, saved when the app goes to the
 * background.
 */
public class EventIdHelper {
    private static final String KEY = "apm_event_id";
    private static long eventId = -1;

    public static synchronized long nextEventId() {
        if (eventId < 0) {
            eventId = MmkvUtils.getInstance().getLong(KEY);
        }
        return ++eventId;
    }

    public static synchronized void appInBackground() {
        if (eventId >= 0) {
            MmkvUtils.getInstance().put(KEY, eventId);
        }
    }
}
