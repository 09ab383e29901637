package com.q1.sdk.apm.report;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The report's base data (versions, ids, domain, switches) that Properties reads.
 */
public class ReportDataManager {
    private static final ReportDataManager INSTANCE = new ReportDataManager();
    private final Map<String, Object> baseData = new ConcurrentHashMap<>();

    public static ReportDataManager getInstance() {
        return INSTANCE;
    }

    /** A null key or value is not stored (the map takes neither). */
    public void putBaseData(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        baseData.put(key, value);
    }

    public Object getData(String key) {
        return key == null ? null : baseData.get(key);
    }
}
