/*
 * Holds blacklisted event names in one shared set that BcReporterHelper and TaskManager query
 * before queueing an event.
 */
package com.q1.sdk.apm.report;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Event names the remote config says not to report.
 */
public class EventListManager {
    private static final EventListManager INSTANCE = new EventListManager();
    /**
     * Copy-on-write: lookups take no lock and each add copies the set; a name added twice is kept
     * once.
     */
    private final Set<String> blackList = new CopyOnWriteArraySet<>();

    public static EventListManager getInstance() {
        return INSTANCE;
    }

    public void addToBlackList(String event) {
        blackList.add(event);
    }

    public boolean inBlackList(String event) {
        return blackList.contains(event);
    }
}
