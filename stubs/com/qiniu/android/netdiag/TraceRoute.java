/*
 * Stand-in for Qiniu's network diagnosis (com.qiniu.android.netdiag), whose artifact is not served
 * by Maven Central. A real route trace needs ICMP with a TTL, which Java can't send; this one
 * probes the target alone (InetAddress.isReachable) and reports that single hop as "ip time" or
 * "ip *", on its own thread.
 */
package com.qiniu.android.netdiag;

import java.io.IOException;
import java.net.InetAddress;

public final class TraceRoute {
    private static final int TIMEOUT_MS = 3000;

    public interface Callback {
        void complete(Result result);
    }

    public static final class Result {
        public final String ip;
        private final String content;

        Result(String ip, String content) {
            this.ip = ip;
            this.content = content;
        }

        /** The hops, separated by ';'. */
        public String content() {
            return content;
        }
    }

    private TraceRoute() {
    }

    public static void startByIp(String ip, Output output, Callback complete) {
        Thread thread = new Thread(() -> {
            String hop;
            try {
                long start = System.nanoTime();
                boolean reached = InetAddress.getByName(ip).isReachable(TIMEOUT_MS);
                hop = reached ? ip + " " + (System.nanoTime() - start) / 1000000 + "ms" : ip + " *";
            } catch (IOException e) {
                hop = ip + " *";
            }
            output.write(hop);
            complete.complete(new Result(ip, hop));
        }, "TraceRoute");
        thread.setDaemon(true);
        thread.start();
    }
}
