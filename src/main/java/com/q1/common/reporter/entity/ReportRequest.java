/*
 * Describes one event that Builder assembles from an action, params, ext fields and targets; build
 * stamps it with TimeSync's time at that moment. forTargets makes a copy limited to some targets
 * that keeps the same creation time, and its maps and set can change without touching the source.
 * newCall wraps the built request in a ReportCall, and track sends it.
 */
package com.q1.common.reporter.entity;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.TimeSync;
import com.q1.common.reporter.core.ReportCall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * One event: its action, params, ext fields, targets and the time it was made (TimeSync's
 * calibrated time).
 */
public class ReportRequest {
    private final String action;
    private final HashMap<String, Object> paramsMaps;
    private final HashMap<String, Object> reportExtMaps;
    private final HashSet<ReportTarget> reportTargets;
    private final long createTimeMillis;

    private ReportRequest(Builder builder) {
        // The Builder's own maps and set are stored as they are, not copied, so Builder calls made
        // after build still change this request.
        this(builder.action, builder.paramsMaps, builder.reportExtMaps, builder.reportTargets,
                TimeSync.getInstance().getTime().getTime());
    }

    private ReportRequest(String action, HashMap<String, Object> paramsMaps, HashMap<String, Object> reportExtMaps,
                          HashSet<ReportTarget> reportTargets, long createTimeMillis) {
        this.action = action;
        this.paramsMaps = paramsMaps;
        this.reportExtMaps = reportExtMaps;
        this.reportTargets = reportTargets;
        this.createTimeMillis = createTimeMillis;
    }

    /** The same event, made at the same time, for only these targets. */
    public ReportRequest forTargets(Collection<ReportTarget> targets) {
        // The copies are shallow: the map values are shared, and only the containers are new.
        return new ReportRequest(action, new HashMap<>(paramsMaps), new HashMap<>(reportExtMaps),
                new HashSet<>(targets), createTimeMillis);
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns the live map, so a caller such as an interceptor that edits it changes this request.
     */
    public HashMap<String, Object> getParamsMaps() {
        return paramsMaps;
    }

    public HashMap<String, Object> getReportExtMaps() {
        return reportExtMaps;
    }

    public HashSet<ReportTarget> getReportTargets() {
        return reportTargets;
    }

    public long getCreateTimeMillis() {
        return createTimeMillis;
    }

    /** The creation time as "yyyy-MM-dd HH:mm:ss". */
    public String getCreateTime() {
        // A new formatter per call avoids sharing SimpleDateFormat across threads, since it isn't
        // thread-safe; the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(createTimeMillis));
    }

    @Override
    public String toString() {
        return "ReportRequest{action='" + action + "', targets=" + reportTargets + "}";
    }

    public static class Builder {
        private String action;
        private final HashMap<String, Object> paramsMaps = new HashMap<>();
        private final HashMap<String, Object> reportExtMaps = new HashMap<>();
        private final HashSet<ReportTarget> reportTargets = new HashSet<>();

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        /**
         * A repeated key overwrites the earlier value.
         */
        public Builder params(String key, Object value) {
            paramsMaps.put(key, value);
            return this;
        }

        /**
         * A null map is ignored; values from a later call win on shared keys.
         */
        public Builder params(Map<String, ?> params) {
            if (params != null) {
                paramsMaps.putAll(params);
            }
            return this;
        }

        public Builder ext(String key, Object value) {
            reportExtMaps.put(key, value);
            return this;
        }

        public Builder ext(Map<String, ?> ext) {
            if (ext != null) {
                reportExtMaps.putAll(ext);
            }
            return this;
        }

        /**
         * The targets go into a set, so a target named twice is kept once.
         */
        public Builder target(ReportTarget... targets) {
            reportTargets.addAll(Arrays.asList(targets));
            return this;
        }

        public Builder target(Collection<ReportTarget> targets) {
            if (targets != null) {
                reportTargets.addAll(targets);
            }
            return this;
        }

        /**
         * Each call takes a fresh time, but every request built from one Builder shares its maps
         * and set.
         */
        public ReportRequest build() {
            return new ReportRequest(this);
        }

        public ReportCall newCall() {
            return new ReportCall(build());
        }

        /** Sends the event to its targets (see ReportCall.track). */
        public void track() {
            newCall().track();
        }
    }
}
