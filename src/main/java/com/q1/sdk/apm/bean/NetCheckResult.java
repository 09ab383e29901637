/*
 * Groups the outcome of one network check for a target given by ip, host and url: two TCP ping
 * summaries and the route's per-hop costs. The nested results are created with the object, so they
 * start zeroed or empty rather than null.
 */
package com.q1.sdk.apm.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of one network check: a TCP ping to the target, one to a public host, and the route.
 */
public class NetCheckResult {
    public String ip;
    public String host;
    public String url;
    public PingResult tcpPingResult = new PingResult();
    public PingResult googlePingResult = new PingResult();
    public TraceRouteResult traceRouteResult = new TraceRouteResult();

    public static class PingResult {
        public int min_time_cost;
        public int max_time_cost;
        public int average_time_cost;
        public int stddev_time;
        public int pkg_count;
        /**
         * Counts dropped packets out of pkg_count; pkg_loss_ratio is a separate float field beside
         * them and is not computed from them here.
         */
        public int dropped_count;
        public float pkg_loss_ratio;

        @Override
        public String toString() {
            return "{min_time_cost=" + min_time_cost + ", max_time_cost=" + max_time_cost
                    + ", average_time_cost=" + average_time_cost + ", stddev_time=" + stddev_time
                    + ", pkg_count=" + pkg_count + ", dropped_count=" + dropped_count
                    + ", pkg_loss_ratio=" + pkg_loss_ratio + '}';
        }
    }

    public static class TraceRouteResult {
        public List<String> costs = new ArrayList<>();

        @Override
        public String toString() {
            // Prints as the bare list of hop cost strings.
            return costs.toString();
        }
    }
}
